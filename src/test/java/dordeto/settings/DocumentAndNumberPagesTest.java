package dordeto.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dordeto.TestApp;
import dordeto.dto.DokumentTypDto;
import dordeto.dto.EinstellungenDto;
import dordeto.dto.SettingsStore;

/**
 * Jobs: the pages "document types and attributes", "document text templates", "number ranges" and
 * "sort orders" of the settings tab.
 */
class DocumentAndNumberPagesTest {

    private static Pages p;

    @BeforeAll
    static void start() throws Exception {
        p = new Pages();
    }

    @Test
    void documentTypeWithANewAttributeIsSavedAndShownAfterARestartAndTakenNamesAreRefused() throws Exception {
        DocumentTypePanel page = p.show(510, "documentTypesPage");
        Pages.click(page, "addButton");
        Pages.set(page, "nameField", "Rahmenvertrag");
        AddValueDialog2 value = Pages.open(page, "newMerkmalButton", AddValueDialog2.class);
        Pages.set(value, "valueField", "Dringend");
        Pages.click(value, "addButton");
        Pages.closed(value);
        DefaultListModel<?> merkmale = TestApp.field(page, "merkmalModel");
        TestApp.edt(() -> {
            for (int i = 0; i < merkmale.size(); i++) {
                dordeto.ui2.CheckListItem item = (dordeto.ui2.CheckListItem) merkmale.get(i);
                item.setSelected("Dringend".equals(item.getName()));
            }
            return null;
        });
        Pages.click(page, "saveButton");
        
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
        Pages.set(value, "valueField", "dringend");
        Pages.click(value, "addButton");
        assertEquals(p.controller.translateId(689), TestApp.lastMessage());
        Pages.set(page, "nameField", "RAHMENVERTRAG");
        Pages.click(page, "saveButton");
        assertEquals(p.controller.translateId(687), TestApp.lastMessage());
    }

    @Test
    void documentTextTemplateIsSavedUnderTheTypedNameAndShownAfterARestart() throws Exception {
        DocumentTemplatePanel page = p.show(520, "statusPage");
        Pages.click(page, "addButton");
        Pages.type(page, "nameField", "Angebotstext");
        Pages.type(page, "text1Area", "Wir bieten an:");
        Pages.click(page, "saveButton");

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
        Pages.click(page, "ascending1");
        Pages.click(page, "ascending2");

        p.restart();
        EinstellungenDto saved = new SettingsStore().getEinstellungen();
        assertEquals(java.util.List.of(2, 3, true, false), java.util.List.of(saved.getSortierung1(), saved.getSortierung2(),
                saved.isSortierung1r(), saved.isSortierung2r()));
        page = p.show(130, "sortingPage");
        assertEquals(3, ((JComboBox<?>) TestApp.field(page, "sortBox2")).getSelectedIndex());
    }

    @Test
    void numberRangesAreSavedAndShownAfterARestartAndTheNextNumbersFollowThemAndANonNumberIsRefused() throws Exception {
        NumberSettingsPanel page = p.show(120, "numberingPage");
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
        assertEquals("RE-42", p.controller.getDatabase().nextRechnungsNummer());
        assertEquals("DOK-10", p.controller.getDatabase().nextDokumentNr());
        assertEquals(42, new SettingsStore().getEinstellungen().getLastRechnungsNr());
    }
}
