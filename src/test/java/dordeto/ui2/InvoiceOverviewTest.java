/*
 * Checks the invoice overview's filters and its copy of several selected invoices. Both tests
 * drive the real Swing widgets through InvoiceKit and TestApp on the event thread and then read
 * the table model back. The filter test builds three invoices of 100, 50 and 200 and narrows the
 * table step by step. The copy test merges the positions of two invoices into a new one and checks
 * that a manual number must be free.
 */
package dordeto.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import dordeto.TestApp;
import dordeto.dto.RechnungDto;

/** The overview's filters (text, amount, status) and the copy of several selected invoices. */
class InvoiceOverviewTest {

    /**
     * Collects the invoice number of each row the table currently shows, in view order, so
     * filtered-out invoices are absent; it runs on the event thread because it reads Swing state.
     */
    private static List<String> shown(InvoiceKit kit) throws Exception {
        return InvoiceKit.edt(() -> {
            List<String> numbers = new ArrayList<>();
            for (int r = 0; r < kit.overview.getTable().getRowCount(); r++) {
                numbers.add(kit.overview.tableModel.getInvoiceAt(r).getRechnungsNummer());
            }
            return numbers;
        });
    }

    @Test
    void theOverviewFiltersByTextAmountAndOverdueStatus() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        kit.customer("K100", "Muster GmbH");
        kit.customer("K101", "Beispiel KG");
        // Two saved invoices with one position each: a for Muster GmbH at 100,00, b for Beispiel
        // KG at 50,00.
        String a = kit.saved("Muster GmbH", "Beratung", "Std.", "100,00", "1").getInvoice().getRechnungsNummer();
        String b = kit.saved("Beispiel KG", "Material", "Stück", "50,00", "1").getInvoice().getRechnungsNummer();
        InvoicePanel late = kit.create();
        RechnungEditPanel edit = InvoiceKit.editor(late);
        InvoiceKit.pickCustomer(edit, "Beispiel KG");
        InvoiceKit.addPosition(edit, "Wartung", "Std.", "200,00", "1");
        JTextField due = TestApp.field(edit, "faelligBisField");
        // A due date long past makes this third invoice, c for Beispiel KG at 200,00, the only one
        // the overdue status can match.
        InvoiceKit.edt(() -> due.setText("01.01.2020"));
        InvoiceKit.click(late, "saveButton");
        String c = late.getInvoice().getRechnungsNummer();
        // Sorted because the row order of the table is not what is under test.
        assertEquals(List.of(a, b, c), shown(kit).stream().sorted().toList());

        JTextField text = TestApp.field(kit.overview, "filterField");
        // The lower-case text still matches "Beispiel KG", so b and c stay and a drops out.
        InvoiceKit.edt(() -> text.setText("beispiel"));
        assertEquals(List.of(b, c), shown(kit).stream().sorted().toList());

        JTextField amount = TestApp.field(kit.overview, "amountField");
        JComboBox<?> operator = TestApp.field(kit.overview, "operatorCombo");
        InvoiceKit.edt(() -> {
            text.setText("");
            amount.setText("100,00");
            // The text filter is cleared first so that only the amount filter acts; with 100,00
            // and operator index 1, the invoices of 100 and 200 remain.
            operator.setSelectedIndex(1);
        });
        assertEquals(List.of(a, c), shown(kit).stream().sorted().toList());
        // Operator index 3 with the same 100,00 leaves only the 50,00 invoice, so a single row
        // needs no sorting.
        InvoiceKit.edt(() -> operator.setSelectedIndex(3));
        assertEquals(List.of(b), shown(kit));

        JComboBox<Object> status = TestApp.field(kit.overview, "statusCombo");
        InvoiceKit.edt(() -> {
            // The operator goes back to index 0 before the status filter is chosen; the amount
            // field still holds 100,00.
            operator.setSelectedIndex(0);
            status.setSelectedItem(InvoiceFilter.statusOverdue);
        });
        assertEquals(List.of(c), shown(kit));
        // The status column, index 4 of the only row left, shows the text translated from id 171.
        assertEquals(kit.app.translateId(171), kit.overview.getTable().getValueAt(0, 4));
    }

    @Test
    void aCopyOfSeveralSelectedInvoicesTakesAllTheirPositionsAndAManualNumberMustBeFree() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        kit.customer("K100", "Muster GmbH");
        String a = kit.saved("Muster GmbH", "Beratung", "Std.", "100,00", "1").getInvoice().getRechnungsNummer();
        // Invoice b has two positions: 50,00 × 2 = 100,00 and 0,50 × 10 = 5,00, so it totals
        // 105,00.
        String b = kit.saved("Muster GmbH", "Material", "Stück", "50,00", "2", "Fahrt", "km", "0,50", "10").getInvoice().getRechnungsNummer();
        // Both rows are selected, so the copy dialog takes the positions of both invoices.
        InvoiceKit.edt(() -> kit.overview.getTable().selectAll());

        InvoiceTemplateDialog copy = InvoiceKit.opens(InvoiceTemplateDialog.class, () -> InvoiceKit.button(kit.overview, "copyButton").doClick());
        JTextField number = TestApp.field(copy, "numberField");
        InvoiceKit.edt(() -> {
            ((JRadioButton) TestApp.field(copy, "manualNumberRadio")).doClick();
            // The number of b is already taken, which must be refused.
            number.setText(b);
            InvoiceKit.button(copy, "saveButton").doClick();
        });
        // The refusal shows a message containing the text for id 396, and the dialog stays open
        // for another try.
        assertTrue(TestApp.lastMessage().contains(kit.app.translateId(396)), TestApp.lastMessage());
        assertTrue(copy.isShowing());
        InvoiceKit.edt(() -> {
            number.setText("R-77");
            InvoiceKit.button(copy, "saveButton").doClick();
        });
        // A free number closes the dialog.
        InvoiceKit.closed(copy);

        RechnungDto made = InvoiceKit.fromDb("R-77");
        // The three positions are one from a and two from b; net 100,00 + 105,00 = 205,00, and
        // gross 205,00 × 1,19 = 243,95.
        assertEquals(3, made.getRechnungsPositionen().size());
        assertEquals("205,00", made.getBetragNetto().toString());
        assertEquals("243,95", made.getBetragBrutto().toString());
        // The source invoices keep their own positions after the copy.
        assertEquals(1, InvoiceKit.fromDb(a).getRechnungsPositionen().size());
        assertEquals(2, InvoiceKit.fromDb(b).getRechnungsPositionen().size());
    }
}
