/*
 * Creates an employee with only a last name, opens the scan action on its panel and drives the
 * image dialog that appears. A blank description is refused with the dialog left open. A filled
 * one stores the page, which then shows in the employee's file table and exists as an image file
 * in the images folder. The dialog is started with invokeLater and found through
 * DocumentTest.waitForWindow, so the test thread waits for it before acting on the event thread.
 */
package dordeto.employee.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.MainFrame;
import dordeto.TestApp;
import dordeto.dto.OptionItem;
import dordeto.dokument.ui.DocumentTest;
import dordeto.file.ImageDialog;

/** Job: a page scanned through the scanner (stand-in) arrives in the employee's files. */
class ScanTest {

    @Test
    void scannedPageArrivesInTheEmployeesFiles() throws Exception {
        Controller c = TestApp.start();
        MainFrame mf = TestApp.frame(c);
        EmployeePanel emp = TestApp.edt(() -> {
            EmployeeTabsPanel tabs = TestApp.field(mf, "germanTab");
            new NewEmployeeAction(TestApp.field(tabs, "listPanel")).actionPerformed(null);
            JTabbedPane tp = TestApp.field(tabs, "tabbedPane");
            AccountEditorPanel editor = (AccountEditorPanel) tp.getComponentAt(1);
            EmployeePanel panel = TestApp.field(editor, "overviewTab");
            ((JTextField) TestApp.field(panel, "lastNameField")).setText("Muster");
            // save must succeed with only a last name set, and the employee panel is handed back
            // for the scan.
            assertTrue(editor.save());
            return panel;
        });

        SwingUtilities.invokeLater(() -> EmployeePanel.scanFilePressed(emp, null));
        ImageDialog dialog = DocumentTest.waitForWindow(ImageDialog.class);
        TestApp.edt(() -> {
            // a page without a description is refused and the dialog stays
            ((JTextField) TestApp.field(dialog, "descriptionField")).setText("  ");
            ((JButton) TestApp.field(dialog, "saveButton")).doClick();
            // Two spaces count as no description; the refusal carries the translated text for id
            // 8, and no file row is added.
            assertTrue(TestApp.lastMessage().contains(c.translateId(8)), TestApp.lastMessage());
            assertTrue(dialog.isVisible());
            assertEquals(0, emp.fileTable.getRowCount());
            ((JTextField) TestApp.field(dialog, "descriptionField")).setText("Ausweis");
            ((JButton) TestApp.field(dialog, "saveButton")).doClick();
            return null;
        });
        // These checks run on the test thread after the dialog's second save has stored the page.
        assertEquals(1, emp.fileTable.getRowCount());
        OptionItem item = (OptionItem) emp.fileTable.getValueAt(0, 0);
        assertEquals("Ausweis", item.getLabel());
        // The stored file is found under the images path by the item's short name and must decode
        // as an image 1169 pixels high.
        File page = new File(Controller.getImagesPath(), item.getShortName());
        assertEquals(1169, ImageIO.read(page).getHeight());
    }
}
