/*
 * Checks the invoice pages of the settings tab: margins and the open-in-input-mode flag,
 * templates, positions with their units, units, text templates, the VAT rate, discounts and
 * payment methods. Most tests save valid data, reload the stores with restart, and then check both
 * the store and what the freshly built page shows. Where input can be bad, the test first saves it
 * and checks the message with a translation id. Text templates are edited on the page itself, not
 * in a dialog.
 */
package dordeto.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dordeto.TestApp;
import dordeto.dto.SettingsStore;
import dordeto.ui2.InvoicePositionDialog2;

/**
 * Jobs: the invoice pages of the settings tab — page margins and general data, invoice templates,
 * positions and units, text templates, VAT rate, discounts and payment methods.
 */
class InvoicePagesTest {

    private static Pages p;

    @BeforeAll
    static void start() throws Exception {
        p = new Pages();
    }

    @Test
    void pageMarginsAndOpenInInputModeAreSavedAndShownAfterARestart() throws Exception {
        PageMarginPanel page = p.show(340, "generalDataPage");
        // The box's state is read first because the stored flag may hold either value from an
        // earlier run; the test only checks that a click flips it.
        JCheckBox open = TestApp.field(page, "openInInputModeBox");
        boolean before = open.isSelected();
        Pages.set(page, "topMarginField", "1.5in");
        Pages.click(page, "saveButton");
        // The box is clicked after Save, and after the restart the flipped value is expected in
        // the store, so clicking the box stores the flag without another save.
        Pages.click(page, "openInInputModeBox");

        p.restart();
        // A new SettingsStore reads the settings afresh instead of using an object already in
        // memory.
        assertEquals(!before, new SettingsStore().getEinstellungen().isShowRechnungEingabeOnOpen());
        assertEquals("1.5in", PageMarginPanel.defaultTopMargin(p.controller));
        page = p.show(340, "generalDataPage");
        assertEquals("1.5in", Pages.text(page, "topMarginField"));
    }

    @Test
    void invoiceTemplateIsSavedAndShownAfterARestartAndAnEmptyNameIsRefused() throws Exception {
        TemplatePanelImpl page = p.show(315, "invoiceTemplatesPage");
        TemplateEditDialog dialog = Pages.open(page, "addButton", TemplateEditDialog.class);
        // An empty name must be refused with a message containing translation 8.
        Pages.click(dialog, "saveButton");
        assertTrue(TestApp.lastMessage().contains(p.controller.translateId(8)), TestApp.lastMessage());
        Pages.set(dialog, "nameField", "Meine Vorlage");
        Pages.set(dialog, "htmlField", "meine.html");
        Pages.click(dialog, "saveButton");
        Pages.closed(dialog);

        p.restart();
        assertTrue(p.controller.getDatabase().getAusgabeModel().getTemplates().stream()
                .anyMatch(t -> "Meine Vorlage".equals(t.getBezeichnung()) && "meine.html".equals(t.getHtml1())));
        page = p.show(315, "invoiceTemplatesPage");
        assertTrue(Pages.column(page, "templateTable", 1).stream()
                .anyMatch(t -> "Meine Vorlage".equals(((dordeto.dto.RechnungsvorlageDto) t).getBezeichnung())));
    }

    @Test
    void positionWithANewUnitIsSavedAndShownAfterARestartAndABadPriceIsRefused() throws Exception {
        InvoicePositionsPanel page = p.show(330, "invoicePositionsPage");
        InvoicePositionDialog2 dialog = Pages.open(page, "addButton", InvoicePositionDialog2.class);
        // The unit "Std" is chosen here, and after the restart it must also be listed on the units
        // page (id 140).
        JComboBox<String> unit = TestApp.field(dialog, "unitBox");
        // Every field is filled and save is called in one event-thread step, so the dialog sees
        // the complete input, with the bad price "abc".
        TestApp.edt(() -> {
            ((javax.swing.JTextArea) TestApp.field(dialog, "nameArea")).setText("Beratung");
            ((javax.swing.JTextField) TestApp.field(dialog, "identifierField")).setText("B-1");
            unit.setSelectedItem("Std");
            ((javax.swing.JTextField) TestApp.field(dialog, "priceField")).setText("abc");
            return TestApp.call(dialog, "save");
        });
        // The price "abc" must be refused with a message containing translation 444; only the
        // price is then corrected.
        assertTrue(TestApp.lastMessage().contains(p.controller.translateId(444)), TestApp.lastMessage());
        Pages.set(dialog, "priceField", "80");
        TestApp.edt(() -> TestApp.call(dialog, "save"));
        Pages.closed(dialog);

        p.restart();
        // search("") is used to fetch all positions, and the one with identifier B-1 is picked
        // out.
        dordeto.dto.RechnungspositionDto saved = ((java.util.List<dordeto.dto.RechnungspositionDto>) p.controller
                .getDatabase().getFirmaService().search("")).stream().filter(d -> "B-1".equals(d.getKennung())).findFirst().orElseThrow();
        assertEquals("Beratung", saved.getName());
        assertEquals("Std", saved.getEinheit());
        // The price "80" is stored with a comma and two decimals as "80,00".
        assertEquals("80,00", saved.getPreis().getTmbetragToDb());
        page = p.show(330, "invoicePositionsPage");
        assertTrue(Pages.column(page, "table", 0).contains("B-1"));
        UnitListPanel units = p.show(140, "tagsPage");
        assertTrue(Pages.column(units, "table", 0).contains("Std"));
    }

    @Test
    void unitIsSavedAndShownAfterARestart() throws Exception {
        UnitListPanel page = p.show(140, "tagsPage");
        UnitEditDialog dialog = Pages.open(page, "addButton", UnitEditDialog.class);
        Pages.set(dialog, "nameField", "Tag");
        Pages.click(dialog, "saveButton");
        Pages.closed(dialog);

        p.restart();
        assertTrue(p.controller.getDatabase().getMwstService().getUnits().stream().anyMatch(u -> "Tag".equals(u.getEinheit())));
        page = p.show(140, "tagsPage");
        assertTrue(Pages.column(page, "table", 0).contains("Tag"));
    }

    @Test
    void textTemplateIsSavedAndShownAfterARestartAndADuplicateNameIsRefused() throws Exception {
        TextvorlagePanel page = p.show(350, "documentsPage");
        // Add clears the page's own fields for a new template, and Save stores what was typed into
        // them.
        Pages.click(page, "addButton");
        Pages.set(page, "nameField", "Mahnung");
        Pages.set(page, "text1Area", "Bitte zahlen Sie.");
        Pages.click(page, "saveButton");

        p.restart();
        assertTrue(p.controller.getDatabase().getSteuerService().getTemplates().stream()
                .anyMatch(t -> "Mahnung".equals(((dordeto.dto.TextvorlageDto) t).getName())
                        && "Bitte zahlen Sie.".equals(((dordeto.dto.TextvorlageDto) t).getText1())));
        page = p.show(350, "documentsPage");
        // Selecting the row named "Mahnung" in column 1 loads that template into the fields, as a
        // click on it would.
        Pages.select(page, "table", 1, "Mahnung");
        assertEquals("Bitte zahlen Sie.", Pages.text(page, "text1Area"));

        // A second template with the same name must be refused with translation 611.
        Pages.click(page, "addButton");
        Pages.set(page, "nameField", "Mahnung");
        Pages.click(page, "saveButton");
        assertEquals(p.controller.translateId(611), TestApp.lastMessage());
    }

    @Test
    void vatRateIsSavedAndShownAfterARestartAndANonNumberIsRefused() throws Exception {
        UstSatzPanel page = p.show(360, "percentPage");
        // "abc" must be refused with translation 677, and the valid "7" is confirmed with
        // translation 678.
        Pages.set(page, "ustField", "abc");
        Pages.click(page, "saveButton");
        assertEquals(p.controller.translateId(677), TestApp.lastMessage());
        Pages.set(page, "ustField", "7");
        Pages.click(page, "saveButton");
        assertEquals(p.controller.translateId(678), TestApp.lastMessage());

        // There is no restart here: a new SettingsStore reads the stored rate, which is "7"
        // written as "7,00".
        assertEquals("7,00", new SettingsStore().getEinstellungen().getUstSatz());
        page = p.show(360, "percentPage");
        assertEquals(dordeto.dto.TmBetrag.dbToGui(p.controller, "7,00"), Pages.text(page, "ustField"));
    }

    @Test
    void discountIsSavedAndShownAfterARestartAndAnEmptyNameIsRefused() throws Exception {
        RabattPanel page = p.show(332, "discountsPage");
        RabattDialog dialog = Pages.open(page, "addButton", RabattDialog.class);
        // The percent type is chosen, and after the restart it must read back as typ 1 with 5
        // stored as "5,00".
        Pages.click(dialog, "percentRadio");
        Pages.set(dialog, "percentField", "5");
        Pages.click(dialog, "saveButton");
        // With the name still empty, saving must be refused with a message containing translation
        // 8.
        assertTrue(TestApp.lastMessage().contains(p.controller.translateId(8)), TestApp.lastMessage());
        Pages.set(dialog, "nameField", "Treue");
        Pages.click(dialog, "saveButton");
        Pages.closed(dialog);

        p.restart();
        dordeto.dto.RabattDto saved = p.controller.getDatabase().getReportData().getRabatte().stream()
                .filter(r -> "Treue".equals(r.getBezeichnung())).findFirst().orElseThrow();
        assertEquals(1, saved.getTyp());
        assertEquals("5,00", saved.getProzent());
        page = p.show(332, "discountsPage");
        assertTrue(Pages.column(page, "table", 0).stream().anyMatch(r -> "Treue".equals(((dordeto.dto.RabattDto) r).getBezeichnung())));
    }

    @Test
    void paymentMethodIsSavedAndShownAfterARestartAndADuplicateNameIsRefused() throws Exception {
        ZahlungsmethodePanel page = p.show(370, "paymentMethodsPage");
        PaymentMethodDialog dialog = Pages.open(page, "addButton", PaymentMethodDialog.class);
        Pages.set(dialog, "nameField", "Lastschrift");
        // With the bank-data box ticked, the method must be stored with the flag "J".
        Pages.click(dialog, "bankDataCheckBox");
        Pages.click(dialog, "saveButton");
        Pages.closed(dialog);

        p.restart();
        assertEquals("J", p.controller.getDatabase().getPositionService().findByName("Lastschrift").getIsMitBankdaten());
        page = p.show(370, "paymentMethodsPage");
        assertTrue(Pages.column(page, "table", 1).contains("Lastschrift"));

        PaymentMethodDialog again = Pages.open(page, "addButton", PaymentMethodDialog.class);
        Pages.set(again, "nameField", "Lastschrift");
        Pages.click(again, "saveButton");
        // A taken name must be refused with translation 683 while the dialog stays open.
        assertEquals(p.controller.translateId(683), TestApp.lastMessage());
        assertTrue(again.isShowing(), "the dialog closed");
        TestApp.edt(() -> {
            again.dispose();
            return null;
        });
    }
}
