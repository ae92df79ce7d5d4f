package dordeto.ui3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;

import dordeto.TestApp;
import dordeto.dto.FooterRepository;
import dordeto.dto.KundeDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.VertragDto;
import dordeto.dto.VertragslastschriftDto;
import dordeto.ui.InvoiceHelper;

/** The rules the contract jobs rest on: the dialog's checks, billing in arrears up to a cancellation, search, deleting. */
class ContractRulesTest {

    @Test
    void contractRules() throws Exception {
        ContractFixture f = new ContractFixture();
        KundeDto k = f.customer("K900", "Erika Muster", "DE02120300000000202051", "");
        // start two months back; the end falls where the second monthly period ends (today, or
        // a day before at a month's end)
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -2);
        String start = InvoiceHelper.formatDate(c.getTime());
        // Example: today 15.06 gives start 15.04, first end 15.05 and end 15.06. Today 31.05 gives
        // 31.03, then 30.04, then 30.05, because the calendar clamps to the month's last day.
        c.add(Calendar.MONTH, 1);
        String firstEnd = InvoiceHelper.formatDate(c.getTime());
        c.add(Calendar.MONTH, 1);
        String end = InvoiceHelper.formatDate(c.getTime());
        // billed in arrears, monthly, ended: the two overdue months are billed in one run
        VertragDto v = f.newContract(k, "Wartung", (data, conditions) -> {
            ContractFixture.text(data, "startField", start);
            ((JRadioButton) TestApp.field(conditions, "afterEndRadio")).setSelected(true);
            ((JCheckBox) TestApp.field(data, "cancelCheck")).setSelected(true);
            ContractFixture.text(data, "cancelDateField", end);
        }, ContractFixture.position("Wartung", 100));
        assertEquals(firstEnd, InvoiceHelper.formatDate(InvoiceHelper.parseDate(v.getDtNext())));

        // a second contract with the same number, an unreadable start date and no interval is refused
        VertragDialog dialog = ContractFixture.clickFor(TestApp.field(f.tab.getContractPanel(), "newButton"), VertragDialog.class);
        TestApp.edt(() -> {
            ContractPanel data = TestApp.field(dialog, "dataPanel");
            ContractFixture.text(data, "numberField", v.getNummer());
            // The 31st of February does not exist and must be refused, not rolled into March.
            ContractFixture.text(data, "startField", "31.02.2026");
            // A duration of 0 means no billing interval.
            ContractFixture.text(data, "durationField", "0");
            ((AbstractButton) TestApp.field(dialog, "saveButton")).doClick();
            return null;
        });
        String refused = TestApp.lastMessage();
        // One refusal lists every failed check: the duplicate number with that number, and the
        // second check's text.
        assertTrue(refused.contains(f.app.translateId(719) + ": " + v.getNummer()), refused);
        assertTrue(refused.contains(f.app.translateId(725)), refused);
        // A refused save leaves the dialog open and stores nothing.
        assertTrue(dialog.isVisible());
        assertEquals(1, f.app.getDatabase().getPageData().getVertraege().size());
        TestApp.edt(() -> {
            // The dialog is closed before billing, so it does not stay behind the billing dialog.
            dialog.dispose();
            return null;
        });

        // Both overdue months are billed in one run, giving two invoices.
        f.bill(2);
        List<RechnungDto> invoices = f.app.getDatabase().getRechnungService().getRechnungen();
        assertEquals(2, invoices.size());
        // no billing date follows the cancellation date
        assertEquals("", v.getDtNext());
        assertEquals("", ((VertragDto) FooterRepository.loadContracts().get(0)).getDtNext());
        // the first debit of the mandate is FRST, the one reaching the cancellation date FNAL
        List<VertragslastschriftDto> debits = f.app.getDatabase().getExtraData().getLastschriften();
        assertEquals(2, debits.size());
        // Sorted, so the order of the debits does not matter; "FNAL" sorts before "FRST".
        assertEquals(List.of("FNAL", "FRST"), debits.stream().map(VertragslastschriftDto::getSequenz).sorted().collect(java.util.stream.Collectors.toList()));

        // the search looks in the chosen column only (11: the customer's name)
        ContractPanel2 list = f.tab.getContractPanel();
        TestApp.edt(() -> {
            // Column 11 holds the customer's name, so "wartung", which is only the type, finds
            // nothing.
            list.columnFilterBox.setSelectedIndex(11);
            list.filterTextField.setText("wartung");
            return null;
        });
        assertEquals(0, list.table.getRowCount());
        TestApp.edt(() -> {
            list.filterTextField.setText("erika");
            return null;
        });
        assertEquals(1, list.table.getRowCount());

        // deleting asks first: "no" keeps the contract, "yes" deletes it in the store and the database
        TestApp.edt(() -> {
            list.table.setRowSelectionInterval(0, 0);
            return null;
        });
        // TestApp.answer is the reply the confirmation dialog receives.
        TestApp.answer = JOptionPane.NO_OPTION;
        TestApp.edt(() -> {
            ((AbstractButton) TestApp.field(list, "deleteButton")).doClick();
            return null;
        });
        assertEquals(1, list.table.getRowCount());
        TestApp.answer = JOptionPane.YES_OPTION;
        TestApp.edt(() -> {
            ((AbstractButton) TestApp.field(list, "deleteButton")).doClick();
            return null;
        });
        assertEquals(0, list.table.getRowCount());
        assertTrue(FooterRepository.loadContracts().isEmpty());
        // with nothing selected, editing asks for one row
        TestApp.edt(() -> {
            ((AbstractButton) TestApp.field(list, "editButton")).doClick();
            return null;
        });
        assertTrue(TestApp.lastMessage().contains(f.app.translateId(786)), TestApp.lastMessage());
        assertFalse(f.app.getDatabase().getPageData().getVertraege().contains(v));
    }
}
