/*
 * Drives the invoice editor through InvoiceKit as a user would, clicking its buttons and filling
 * its dialogs on the Swing event thread. It then checks the total fields, the positions held in
 * memory and the invoices read back from the database. Each test builds its own InvoiceKit, which
 * starts the program in a fresh temporary folder, so no invoices or settings pass from one test to
 * the next. Totals are compared as the formatted text of the net, VAT and gross fields, joined by
 * totals().
 */
package dordeto.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import dordeto.TestApp;
import dordeto.dto.RabattDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungspositionDto;

/** The rules the invoice editor's jobs rest on: totals, position edits, checks before saving, closing. */
class InvoiceEditorRulesTest {

    /**
     * Reads the three total fields on the event thread and joins them as "net / VAT / gross", so
     * one assertion checks all three at once.
     */
    private static String totals(RechnungEditPanel edit) throws Exception {
        return InvoiceKit.edt(() -> ((JTextField) TestApp.field(edit, "nettoField")).getText() + " / "
                + ((JTextField) TestApp.field(edit, "mwstField")).getText() + " / "
                + ((JTextField) TestApp.field(edit, "bruttoField")).getText());
    }

    @Test
    void grossPricesAPercentDiscountAndAnotherVatRateGiveTheirTotals() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        // With gross prices set, an entered price of 119,00 counts as gross: at 19 percent it
        // splits into 100,00 net and 19,00 VAT, as the first assertion shows.
        kit.app.getSettings().setPreisenart("BRUTTO");
        RabattDto rabatt = new RabattDto();
        rabatt.setBezeichnung("Skonto");
        rabatt.setTyp(1);
        rabatt.setProzent("10");
        // The discount goes straight into the database's report data, so pickDiscount finds it in
        // the first row of the picker.
        kit.app.getDatabase().getReportData().add(rabatt);
        RechnungEditPanel edit = InvoiceKit.editor(kit.create());

        InvoiceKit.addPosition(edit, "Beratung", "Std.", "119,00", "1");
        assertEquals("100,00 / 19,00 / 119,00", totals(edit));

        // The 10 percent discount becomes a second position of -11,90, a tenth of 119,00; the
        // gross falls to 107,10, which at 19 percent is 90,00 net plus 17,10 VAT.
        InvoiceKit.pickDiscount(edit);
        assertEquals("-11,90", edit.rechnung.getRechnungsPositionen().get(1).getSumme().toString());
        assertEquals("90,00 / 17,10 / 107,10", totals(edit));

        JComboBox<Object> rate = TestApp.field(edit, "mwstSatzComboBox");
        // The gross stays at 107,10 because prices are gross; the net is recomputed as 107,10 /
        // 1,07 = 100,093..., shown as 100,09, and the VAT takes the rest, 7,01.
        InvoiceKit.edt(() -> rate.setSelectedItem("7,00"));
        assertEquals("100,09 / 7,01 / 107,10", totals(edit));
    }

    @Test
    void aStoredArticleIsPickedFromThePositionDialogWithItsPriceTimesTheFactor() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        RechnungEditPanel edit = InvoiceKit.editor(kit.create());
        InvoiceKit.addPosition(edit, "Beratung", "Std.", "49,50", "1");
        InvoiceKit.addPosition(edit, "Material", "Stück", "12,50", "1");

        // opens() clicks on the event thread without waiting, because the modal dialog blocks that
        // click until it closes; the test then fills the dialog from outside.
        PositionDialog dialog = InvoiceKit.opens(PositionDialog.class, () -> InvoiceKit.button(edit, "addPositionButton").doClick());
        InvoiceKit.edt(() -> {
            dialog.existingPositionRadio.setSelected(true);
            dialog.filterField.setText("materi");
            // The filter "materi" matches only the stored article Material, ignoring the capital
            // letter, so one row remains; reloadTable applies the filter at once.
            dialog.reloadTable();
            ((JTextField) TestApp.field(dialog, "factorField")).setText("4");
        });
        assertEquals(1, dialog.positionTable.getRowCount());
        InvoiceKit.edt(() -> InvoiceKit.button(dialog, "okButton").doClick());
        // closed() waits until the click that opened the dialog has returned, so the new position
        // is already in the invoice when it is read.
        InvoiceKit.closed(dialog);
        RechnungspositionDto picked = edit.rechnung.getRechnungsPositionen().get(2);
        assertEquals("Material", picked.getName());
        assertEquals("Stück", picked.getEinheit());
        // The stored price 12,50 times the factor 4 gives 50,00; the net becomes 49,50 + 12,50 +
        // 50,00 = 112,00, with 21,28 VAT and 133,28 gross.
        assertEquals("50,00", picked.getSumme().toString());
        assertEquals("112,00 / 21,28 / 133,28", totals(edit));
    }

    @Test
    void aStoredArticleRenamedOutOfTheFilterLeavesThePositionDialogUsable() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        RechnungEditPanel edit = InvoiceKit.editor(kit.create());
        InvoiceKit.addPosition(edit, "Material", "Stück", "12,50", "1");

        PositionDialog dialog = InvoiceKit.opens(PositionDialog.class, () -> InvoiceKit.button(edit, "addPositionButton").doClick());
        InvoiceKit.edt(() -> {
            dialog.existingPositionRadio.setSelected(true);
            dialog.filterField.setText("materi");
            dialog.reloadTable();
        });
        // onEdit, called with no event, opens the article editor as a second modal dialog over the
        // position dialog, so it too runs through opens().
        InvoicePositionDialog2 article = InvoiceKit.opens(InvoicePositionDialog2.class, () -> dialog.onEdit(null));
        InvoiceKit.edt(() -> {
            ((JTextArea) TestApp.field(article, "nameArea")).setText("Werkzeug");
            article.save();
        });
        InvoiceKit.closed(article);
        // After the rename to Werkzeug the filter "materi" no longer matches, so the table
        // refreshes to zero rows; the cancel click shows that the dialog still responds.
        assertEquals(0, dialog.positionTable.getRowCount());
        InvoiceKit.edt(() -> InvoiceKit.button(dialog, "cancelButton").doClick());
    }

    @Test
    void theNetGrossCalculatorHandsThePositionDialogTheNetPrice() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        RechnungEditPanel edit = InvoiceKit.editor(kit.create());
        PositionDialog dialog = InvoiceKit.opens(PositionDialog.class, () -> InvoiceKit.button(edit, "addPositionButton").doClick());
        // The calculator is modal over the modal position dialog, so it is opened with opens()
        // from the position dialog's own button.
        TaxCalculatorDialog calculator = InvoiceKit.opens(TaxCalculatorDialog.class, () -> InvoiceKit.button(dialog, "taxCalcButton").doClick());
        InvoiceKit.edt(() -> {
            ((JTextField) TestApp.field(calculator, "grossField")).setText("238,00");
            assertEquals("200,00", ((JTextField) TestApp.field(calculator, "netField")).getText());
            assertEquals("38,00", ((JTextField) TestApp.field(calculator, "vatField")).getText());
            InvoiceKit.button(calculator, "saveButton").doClick();
        });
        InvoiceKit.closed(calculator);
        // Saving the calculator passes only the net, 200,00, into the position dialog's price
        // field.
        assertEquals("200,00", dialog.priceField.getText());
        InvoiceKit.edt(() -> InvoiceKit.button(dialog, "cancelButton").doClick());
    }

    @Test
    void editedMovedAndDeletedPositionsChangeTheTotalsAndTheStoredOrder() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        kit.customer("K100", "Muster GmbH");
        // Three positions: 50,00 × 1, 10,00 × 1 and 0,30 × 100 = 30,00, so the net is 90,00 before
        // any edit.
        InvoicePanel panel = kit.saved("Muster GmbH", "Beratung", "Std.", "50,00", "1", "Material", "Stück", "10,00", "1",
                "Fahrt", "km", "0,30", "100");
        RechnungEditPanel edit = InvoiceKit.editor(panel);
        JTable positions = TestApp.field(edit, "positionsTable");

        // Row 1 is Material; setting its factor to 4 makes 40,00 and lifts the net to 120,00, with
        // 22,80 VAT and 142,80 gross.
        InvoiceKit.edt(() -> positions.setRowSelectionInterval(1, 1));
        PositionEditDialog dialog = InvoiceKit.opens(PositionEditDialog.class, () -> InvoiceKit.button(edit, "editPositionButton").doClick());
        InvoiceKit.edt(() -> {
            dialog.factorField.setText("4");
            InvoiceKit.button(dialog, "saveButton").doClick();
        });
        InvoiceKit.closed(dialog);
        assertEquals("40,00", edit.rechnung.getRechnungsPositionen().get(1).getSumme().toString());
        assertEquals("120,00 / 22,80 / 142,80", totals(edit));

        InvoiceKit.edt(() -> positions.setRowSelectionInterval(0, 0));
        // Moving row 0 down gives Material, Beratung, Fahrt; deleting row 2 then removes Fahrt,
        // leaving 40,00 + 50,00 = 90,00 net and 107,10 gross.
        InvoiceKit.click(edit, "moveDownButton");
        InvoiceKit.edt(() -> positions.setRowSelectionInterval(2, 2));
        InvoiceKit.click(edit, "deletePositionButton");
        assertEquals("90,00 / 17,10 / 107,10", totals(edit));
        InvoiceKit.click(panel, "saveButton");

        // Read back after the save, the positions keep the moved order and the edited sum, and the
        // stored gross matches the editor's.
        List<RechnungspositionDto> stored = InvoiceKit.fromDb(panel.getInvoice().getRechnungsNummer()).getRechnungsPositionen();
        assertEquals(2, stored.size());
        assertEquals("Material", stored.get(0).getName());
        assertEquals("40,00", stored.get(0).getSumme().toString());
        assertEquals("Beratung", stored.get(1).getName());
        assertEquals("107,10", InvoiceKit.fromDb(panel.getInvoice().getRechnungsNummer()).getBetragBrutto().toString());
    }

    @Test
    void aTakenNumberABadDateAndAnAmpersandAreRefusedBeforeSaving() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        kit.customer("K100", "Muster GmbH");
        // A first saved invoice supplies a number that is already in use, for the first case.
        String taken = kit.saved("Muster GmbH", "Beratung", "Std.", "50,00", "1").getInvoice().getRechnungsNummer();
        InvoicePanel panel = kit.create();
        RechnungEditPanel edit = InvoiceKit.editor(panel);
        JTextField number = TestApp.field(edit, "rechnungsnummerField");
        JTextField date = TestApp.field(edit, "rechnungsdatumField");
        JTextField street = TestApp.field(edit, "strasseField");

        // Each row holds the number, the date, the street and the text id the refusal must name: a
        // taken number, a date that does not parse, and a street containing an ampersand.
        String[][] cases = {{taken, "01.02.2026", "Hauptstr. 1", "396"}, {"2000", "31.02.2026x", "Hauptstr. 1", "199"},
            {"2000", "01.02.2026", "A & B Str. 1", "451"}};
        for (String[] c : cases) {
            // Each case writes all three fields, so only the one bad value of that row stands when
            // saving.
            InvoiceKit.edt(() -> {
                number.setText(c[0]);
                date.setText(c[1]);
                street.setText(c[2]);
            });
            InvoiceKit.click(panel, "saveButton");
            String said = TestApp.lastMessage();
            // Every refusal carries the text of id 458 together with the case's own text; the save
            // button stays enabled and the database still holds only the first invoice.
            assertTrue(said.contains(kit.app.translateId(458)) && said.contains(kit.app.translateId(Integer.parseInt(c[3]))), said);
            assertTrue(panel.isSaveEnabled());
            assertEquals(1, InvoiceKit.fromDb().size());
        }
        // With the street fixed, the values left by the last case (number 2000, date 01.02.2026)
        // pass and the invoice is stored.
        InvoiceKit.edt(() -> street.setText("Hauptstr. 1"));
        InvoiceKit.click(panel, "saveButton");
        assertEquals(2, InvoiceKit.fromDb().size());
        JTabbedPane tabs = TestApp.field(kit.tabs, "tabs");
        // Tab 0 is the overview and tab 1 holds the first saved invoice, so the new tab sits at
        // index 2; its label is text 520 with &1 replaced by 2000.
        assertEquals(kit.app.translateId(520).replace("&1", "2000"), ((javax.swing.JLabel) ((TabHeader) tabs.getTabComponentAt(2)).getComponent(0)).getText());
        assertEquals("2000", InvoiceKit.fromDb("2000").getRechnungsNummer());
    }

    @Test
    void closingAnUnsavedTabAsksAndSavesOnlyOnYes() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        kit.customer("K100", "Muster GmbH");
        JTabbedPane tabs = TestApp.field(kit.tabs, "tabs");

        // the tab's own close button, answered "no": closed without saving
        InvoiceKit.pickCustomer(InvoiceKit.editor(kit.create()), "Muster GmbH");
        TabHeader header = (TabHeader) tabs.getTabComponentAt(1);
        // TestApp.answer is the reply given to the next confirmation; NO closes the tab without
        // saving, and the reply is then set back to YES for the later prompt.
        TestApp.answer = JOptionPane.NO_OPTION;
        // Component 1 of the tab header is its close button.
        InvoiceKit.edt(() -> ((javax.swing.JButton) header.getComponent(1)).doClick());
        TestApp.answer = JOptionPane.YES_OPTION;
        assertEquals(1, tabs.getTabCount());
        assertTrue(InvoiceKit.fromDb().isEmpty());

        // the menu's "close", answered "yes": saved, then closed
        InvoicePanel panel = kit.create();
        InvoiceKit.pickCustomer(InvoiceKit.editor(panel), "Muster GmbH");
        // closeSelected runs the same check for unsaved changes; with the answer YES the invoice
        // is saved before the tab closes, and the last message shown contains the panel's document
        // text.
        InvoiceKit.edt(kit.tabs::closeSelected);
        assertTrue(TestApp.lastMessage().contains(panel.getDocumentText()), TestApp.lastMessage());
        assertEquals(1, tabs.getTabCount());
        RechnungDto saved = InvoiceKit.fromDb().get(0);
        assertEquals("Muster GmbH", saved.getKundenName1());
    }
}
