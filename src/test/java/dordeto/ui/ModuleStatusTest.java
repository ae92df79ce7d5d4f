/*
 * Checks that a module marked active in the stored module list is not shown as activated when
 * nothing activated it in the current run. Two module records flagged "J" are written to DATA028
 * in a temporary data folder before the app starts. The add-on status dialog must then show both
 * as "nicht aktiviert". After that dialog is closed, the new-ticket menu item must answer with
 * text 1339.
 */
package dordeto.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.DordeTo;
import dordeto.MainFrame;
import dordeto.ModuleDialog;
import dordeto.TestApp;
import dordeto.dto.ModulDto;
import dordeto.dto.XmlPersistence;

/** Job: Status der Zusatzmodule, on a folder where a licence once activated modules that no check activated in this run. */
class ModuleStatusTest {

    @Test
    void aModuleStoredOnceButNotActiveInThisRunCountsAsNotActivated() throws Exception {
        Path dir = Files.createTempDirectory("dordeto");
        // dataPath is set before saveXml so that the module file is written into the temporary
        // folder rather than elsewhere.
        DordeTo.dataPath = dir.toString();
        List<ModulDto> stored = new ArrayList<>();
        for (String name : new String[] {"md_zeite", "md_supp"}) {
            ModulDto module = new ModulDto();
            module.setName(name);
            module.setAktiv("J");
            stored.add(module);
        }
        // Saved before TestApp.start, so the stored flags are already on disk when the app reads
        // its data.
        XmlPersistence.saveXml("DATA028", stored);
        Controller controller = TestApp.start(dir);
        MainFrame frame = TestApp.frame(controller);

        // The click is posted with invokeLater so the test thread does not wait for it to finish;
        // showing then polls until the dialog appears.
        SwingUtilities.invokeLater(((JMenuItem) TestApp.field(frame, "addonStatusItem"))::doClick);
        ModuleDialog dialog = (ModuleDialog) VatConverterTest.showing(ModuleDialog.class);
        JTable table = TestApp.field(dialog, "modulesTable");
        // row 0 is premium support, the row before the last the time tracking
        assertEquals("nicht aktiviert|nicht aktiviert", TestApp.edt(() -> table.getValueAt(0, 1) + "|" + table.getValueAt(table.getRowCount() - 2, 1)));
        TestApp.edt(() -> {
            // Disposing the dialog keeps it from being found by later lookups for a showing
            // window.
            dialog.dispose();
            return null;
        });

        // NO_OPTION is set before the click, so any question asked during the new-ticket action
        // receives that reply.
        TestApp.answer = JOptionPane.NO_OPTION;
        TestApp.edt(() -> {
            ((JMenuItem) TestApp.field(frame, "newTicketItem")).doClick();
            return null;
        });
        assertEquals(controller.translateId(1339), TestApp.lastMessage());
    }
}
