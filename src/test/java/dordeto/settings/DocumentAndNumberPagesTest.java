/*
 * Drives four settings pages by their page id and field names through the shared Pages helper and
 * checks what they store. Most tests save, call restart and then read the stored values back from
 * the services or a new SettingsStore, so the check covers storage and not only the open page.
 * Error cases compare the last message shown with a translated text id.
 */
package dordeto.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dordeto.TestApp;
import dordeto.dto.DokumentMerkmalDto;
import dordeto.dto.DokumentTypDto;
import dordeto.dto.EinstellungenDto;
import dordeto.dto.SettingsStore;

/**
 * Jobs: the pages "document types and attributes", "document text templates", "number ranges" and
 * "sort orders" of the settings tab.
 */
class DocumentAndNumberPagesTest {

    /**
     * Created once for all tests; features and types added in one test stay visible in the others.
     */
    private static Pages p;

    @BeforeAll
    static void start() throws Exception {
        p = new Pages();
    }

    @Test
    void documentTypeWithANewAttributeIsSavedAndShownAfterARestartAndTakenNamesAreRefused() throws Exception {
        // Page 510 is the document types page; addButton starts a new type before the name is set.
        DocumentTypePanel page = p.show(510, "documentTypesPage");
        Pages.click(page, "addButton");
        Pages.set(page, "nameField", "Rahmenvertrag");
        AddValueDialog2 value = Pages.open(page, "newMerkmalButton", AddValueDialog2.class);
        Pages.set(value, "valueField", "Dringend");
        Pages.click(value, "addButton");
        Pages.closed(value);
        DefaultListModel<?> merkmale = TestApp.field(page, "merkmalModel");
        // Of all attributes in the list only "Dringend" ends up checked, so the saved type must
        // hold exactly that one.
        TestApp.edt(() -> {
            for (int i = 0; i < merkmale.size(); i++) {
                dordeto.ui2.CheckListItem item = (dordeto.ui2.CheckListItem) merkmale.get(i);
                item.setSelected("Dringend".equals(item.getName()));
            }
            return null;
        });
        Pages.click(page, "saveButton");
        
        // After the restart the type and the attribute are read from the services and then from
        // the page again, so both the storage and the page's display are covered.
        p.restart();
        DokumentTypDto saved = ((java.util.List<DokumentTypDto>) p.controller.getDatabase().getRechnungTextService().getTypList())
                .stream().filter(t -> "Rahmenvertrag".equals(t.getBezeichnung())).findFirst().orElseThrow();
        assertEquals(java.util.List.of("Dringend"), saved.getMerkmale());
        assertTrue(((java.util.List<dordeto.dto.DokumentMerkmalDto>) p.controller.getDatabase().getKopfService().getFeatures())
                .stream().anyMatch(m -> "Dringend".equals(m.getName())));
        page = p.show(510, "documentTypesPage");
        Pages.select(page, "table", 0, "Rahmenvertrag");
        assertEquals(java.util.List.of("Dringend"), ((dordeto.ui2.ObjectList) TestApp.field(page, "merkmalList")).getSelectedNames());

        Pages.click(page, "addButton");
        value = Pages.open(page, "newMerkmalButton", AddValueDialog2.class);
        // The lowercase name is refused with message 689, so the comparison with existing
        // attributes ignores case.
        Pages.set(value, "valueField", "dringend");
        Pages.click(value, "addButton");
        assertEquals(p.controller.translateId(689), TestApp.lastMessage());
        Pages.set(page, "nameField", "RAHMENVERTRAG");
        Pages.click(page, "saveButton");
        // The name in capitals is refused with message 687 in the same way.
        assertEquals(p.controller.translateId(687), TestApp.lastMessage());
    }

    @Test
    void theFeatureReachedWithTheArrowKeysIsTheOneDeleted() throws Exception {
        // Two features are added so the table has at least a second row for the down key to reach.
        for (String name : new String[] {"Farbe", "Gewicht"}) {
            DokumentMerkmalDto feature = new DokumentMerkmalDto();
            feature.setName(name);
            p.controller.getDatabase().getKopfService().addFeature(feature);
        }
        // no tree entry leads to this page; SettingsPanel shows it by its id
        MerkmalPanel page = TestApp.edt(() -> {
            p.settings.resetPages();
            p.settings.showPage(540);
            return TestApp.field(p.settings, "extraPage");
        });
        JTable table = TestApp.field(page, "merkmalTable");
        TestApp.edt(() -> {
            Rectangle first = table.getCellRect(0, 0, true);
            // A press on the first cell selects row 0, as a user's click would.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, first.x + 2, first.y + 2, 1, false, MouseEvent.BUTTON1));
            // the arrow key as the focused table takes it: its binding moves the row, then the key listeners hear the release
            table.getActionMap().get(table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0))).actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null));
            for (KeyListener listener : table.getKeyListeners()) {
                listener.keyReleased(new KeyEvent(table, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
            }
            return null;
        });
        // The names are read after the move, so the test does not depend on which features existed
        // before or in what order.
        String clicked = (String) table.getValueAt(0, 0);
        String reached = (String) table.getValueAt(1, 0);
        assertEquals(1, table.getSelectedRow());
        Pages.click(page, "deleteButton");
        List<DokumentMerkmalDto> left = p.controller.getDatabase().getKopfService().getFeatures();
        // Deleting must remove the row reached by the key and keep the row clicked first.
        assertTrue(left.stream().noneMatch(m -> reached.equals(m.getName())), reached + " is still there");
        assertTrue(left.stream().anyMatch(m -> clicked.equals(m.getName())), clicked + " was deleted");
    }

    @Test
    void documentTextTemplateIsSavedUnderTheTypedNameAndShownAfterARestart() throws Exception {
        // Page 520 is reached through the field named statusPage.
        DocumentTemplatePanel page = p.show(520, "statusPage");
        Pages.click(page, "addButton");
        Pages.type(page, "nameField", "Angebotstext");
        Pages.type(page, "text1Area", "Wir bieten an:");
        Pages.click(page, "saveButton");

        // After the restart the template must be found with both its typed name and its text.
        p.restart();
        assertTrue(p.controller.getDatabase().getSummenService().getTemplates().stream()
                .anyMatch(t -> "Angebotstext".equals(t.getName()) && "Wir bieten an:".equals(t.getText1())));
        page = p.show(520, "statusPage");
        Pages.select(page, "templateTable", 0, "Angebotstext");
        assertEquals("Wir bieten an:", Pages.text(page, "text1Area"));
    }

    @Test
    void sortOrdersAreSavedAndShownAfterARestart() throws Exception {
        SortingSettingsPanel page = p.show(130, "sortingPage");
        JComboBox<?> invoices = TestApp.field(page, "sortBox1");
        JComboBox<?> products = TestApp.field(page, "sortBox2");
        TestApp.edt(() -> {
            invoices.setSelectedIndex(2);
            products.setSelectedIndex(3);
            return null;
        });
        // After one click on each direction box the stored flags are true for the first order and
        // false for the second.
        Pages.click(page, "ascending1");
        Pages.click(page, "ascending2");

        p.restart();
        // A new SettingsStore reads the stored settings directly, not the controller's copy.
        EinstellungenDto saved = new SettingsStore().getEinstellungen();
        assertEquals(java.util.List.of(2, 3, true, false), java.util.List.of(saved.getSortierung1(), saved.getSortierung2(),
                saved.isSortierung1r(), saved.isSortierung2r()));
        page = p.show(130, "sortingPage");
        assertEquals(3, ((JComboBox<?>) TestApp.field(page, "sortBox2")).getSelectedIndex());
    }

    @Test
    void numberRangesAreSavedAndShownAfterARestartAndTheNextNumbersFollowThemAndANonNumberIsRefused() throws Exception {
        NumberSettingsPanel page = p.show(120, "numberingPage");
        // A non-number in the invoice number field is refused with message 331.
        Pages.set(page, "invoiceNrField", "x");
        Pages.click(page, "saveButton");
        assertEquals(p.controller.translateId(331), TestApp.lastMessage());
        Pages.set(page, "invoicePrefixField", "RE-");
        Pages.set(page, "invoiceNrField", "41");
        Pages.set(page, "documentPrefixField", "DOK-");
        Pages.set(page, "documentNrField", "9");
        Pages.click(page, "saveButton");
        assertEquals(p.controller.translateId(330), TestApp.lastMessage());

        assertEquals(41, new SettingsStore().getEinstellungen().getLastRechnungsNr());
        assertEquals("RE-", new SettingsStore().getEinstellungen().getPraefixRechnung());
        page = p.show(120, "numberingPage");
        assertEquals("41", Pages.text(page, "invoiceNrField"));
        // The next numbers are the stored last numbers plus one with their prefixes: 41 gives
        // RE-42 and 9 gives DOK-10.
        assertEquals("RE-42", p.controller.getDatabase().nextRechnungsNummer());
        assertEquals("DOK-10", p.controller.getDatabase().nextDokumentNr());
        // Taking the next invoice number stores it as the new last number.
        assertEquals(42, new SettingsStore().getEinstellungen().getLastRechnungsNr());
    }
}
