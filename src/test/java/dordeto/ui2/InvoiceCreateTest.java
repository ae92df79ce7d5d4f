/*
 * Drives invoice creation through the invoice tab using InvoiceKit. The first test stores a
 * footer, a discount and a customer, builds an invoice with two positions, the discount and the
 * footer, and saves it. It then checks the stored totals, the overview row and that the next
 * invoice receives the following number. The second test checks that an empty position name, a
 * non-numeric price and an empty customer choice are all refused without changing the invoice.
 */
package dordeto.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import dordeto.TestApp;
import dordeto.dto.FooterDto;
import dordeto.dto.RabattDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.settings.UnitPickerDialog;

/** Job 1: create an invoice with two positions, a discount and a footer through the invoice tab. */
class InvoiceCreateTest {

    @Test
    void invoiceWithTwoPositionsDiscountAndFooterIsSavedWithItsTotalsAndTheNextNumber() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        FooterDto footer = new FooterDto();
        footer.setName("Fuss A");
        footer.setAnz(2);
        footer.setCol1("Muster AG");
        footer.setCol2("IBAN DE02120300000000202051");
        footer.setCol3("");
        footer.setCol4("");
        footer.setIsDefault("N");
        kit.app.getDatabase().getZahlungService().addFooter(footer);
        RabattDto rabatt = new RabattDto();
        rabatt.setBezeichnung("Treuerabatt");
        rabatt.setTyp(0);
        // A discount of 5,00 is later stored as its own position with the sum -5,00.
        rabatt.setBetrag("5,00");
        kit.app.getDatabase().getReportData().add(rabatt);
        kit.customer("K100", "Muster GmbH");

        InvoicePanel panel = kit.create();
        RechnungEditPanel edit = InvoiceKit.editor(panel);
        RechnungDto invoice = panel.getInvoice();
        // The number is taken before saving so it can be found in the overview row and used to
        // predict the next number.
        String number = invoice.getRechnungsNummer();

        InvoiceKit.pickCustomer(edit, "Muster GmbH");
        // 49,50 × 2 gives the first position's sum of 99,00.
        InvoiceKit.addPosition(edit, "Beratung", "Std.", "49,50", "2");
        // 12,50 × 3 = 37,50 for the second position.
        InvoiceKit.addPosition(edit, "Material", "Stück", "12,50", "3");
        InvoiceKit.pickDiscount(edit);
        JComboBox<Object> footers = TestApp.field(edit, "footerComboBox");
        InvoiceKit.edt(() -> footers.setSelectedItem("Fuss A"));
        InvoiceKit.click(panel, "saveButton");

        // A disabled save button after saving shows that the save succeeded; the collected
        // messages become the failure text if it did not.
        assertFalse(panel.isSaveEnabled(), TestApp.messages.toString());
        List<RechnungDto> stored = kit.app.getDatabase().getRechnungService().getRechnungen();
        assertEquals(1, stored.size());
        RechnungDto saved = stored.get(0);
        assertEquals("Muster GmbH", saved.getKundenName1());
        assertEquals("K100", saved.getKundennummer());
        List<RechnungspositionDto> positions = saved.getRechnungsPositionen();
        // Three positions: the two entered ones plus the discount line.
        assertEquals(3, positions.size());
        assertEquals("99,00", positions.get(0).getSumme().toString());
        assertEquals("Stück", positions.get(1).getEinheit());
        assertEquals("-5,00", positions.get(2).getSumme().toString());
        // 99,00 + 37,50 − 5,00 = 131,50 net.
        assertEquals("131,50", saved.getBetragNetto().toString());
        // 19 % of 131,50 is 24,985, which is stored as 24,99.
        assertEquals("24,99", saved.getBetragMwst().toString());
        // 131,50 + 24,99 = 156,49 gross.
        assertEquals("156,49", saved.getBetragBrutto().toString());
        assertEquals("Fuss A", saved.getFooter());
        assertEquals("Muster AG", saved.getFooterCol1());

        JTable table = kit.overview.getTable();
        // All columns are joined into one string, so the check does not depend on the column
        // order.
        String row = InvoiceKit.edt(() -> {
            StringBuilder b = new StringBuilder();
            for (int c = 0; c < table.getColumnCount(); c++) {
                b.append(table.getValueAt(0, c)).append('|');
            }
            return b.toString();
        });
        assertEquals(1, table.getRowCount());
        assertTrue(row.contains(number) && row.contains("156,49") && row.contains("Muster GmbH"), row);

        InvoicePanel second = kit.create();
        // Numbers are numeric strings that count up by one, so parseInt(number) + 1 gives the
        // second invoice's number.
        assertEquals(String.valueOf(Integer.parseInt(number) + 1), second.getInvoice().getRechnungsNummer());
    }

    @Test
    void anEmptyPositionAndAnEmptyCustomerChoiceAreRefused() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        kit.customer("K100", "Muster GmbH");
        kit.customer("K101", "Beispiel KG");
        RechnungEditPanel edit = InvoiceKit.editor(kit.create());

        // opens performs the click and returns the PositionDialog it opens.
        PositionDialog dialog = InvoiceKit.opens(PositionDialog.class, () -> InvoiceKit.button(edit, "addPositionButton").doClick());
        InvoiceKit.edt(() -> {
            dialog.newPositionRadio.setSelected(true);
            // An empty name is refused with text 417, and the dialog stays open so the entry can
            // be corrected.
            dialog.nameArea.setText("");
            InvoiceKit.button(dialog, "okButton").doClick();
        });
        assertTrue(TestApp.lastMessage().endsWith(kit.app.translateId(417)), TestApp.lastMessage());
        assertTrue(dialog.isShowing());
        InvoiceKit.edt(() -> {
            dialog.newPositionRadio.setSelected(true);
            dialog.nameArea.setText("Beratung");
            ((javax.swing.JTextField) TestApp.field(dialog, "factorField")).setText("1");
            // A non-numeric price is refused with text 418.
            dialog.priceField.setText("zehn");
            InvoiceKit.button(dialog, "okButton").doClick();
        });
        assertTrue(TestApp.lastMessage().endsWith(kit.app.translateId(418)), TestApp.lastMessage());
        InvoiceKit.edt(() -> InvoiceKit.button(dialog, "cancelButton").doClick());
        InvoiceKit.closed(dialog);
        // Cancelling after the refusals leaves the invoice without any position.
        assertTrue(edit.rechnung.getRechnungsPositionen().isEmpty());

        UnitPickerDialog picker = InvoiceKit.opens(UnitPickerDialog.class, () -> InvoiceKit.button(edit, "kundeSelectButton").doClick());
        // Activating the picker with no customer selected is refused with text 407, and the picker
        // stays open.
        InvoiceKit.edt(picker::activate);
        assertTrue(TestApp.lastMessage().endsWith(kit.app.translateId(407)), TestApp.lastMessage());
        assertTrue(picker.isShowing());
        InvoiceKit.edt(() -> picker.setVisible(false));
        // The customer name stays empty because no choice was accepted.
        assertEquals("", edit.rechnung.getKundenName1());
    }
}
