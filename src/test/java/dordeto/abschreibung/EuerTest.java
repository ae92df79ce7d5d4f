package dordeto.abschreibung;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.util.Calendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.MainFrame;
import dordeto.TestApp;
import dordeto.dataimport.AusgabenPanel;
import dordeto.dataimport.Expenses;
import dordeto.dto.EuerDto;
import dordeto.fromTemplate.TmObject;
import dordeto.statistik.Invoices;

/** Job: the income-surplus statement (EÜR) of a year from the invoices, expenses, assets and the annual VAT return. */
class EuerTest {

    /**
     * Last year, so every date in the test lies before today.
     */
    static final int Y = Calendar.getInstance().get(Calendar.YEAR) - 1;

    @Test
    void theStatementOfTheYearAddsIncomeAndVatAndTakesOffExpensesAndDepreciation() throws Exception {
        Controller c = TestApp.start();
        c.getDatabase().getZahlungsPlan().activate("md_usta");
        MainFrame frame = TestApp.frame(c);
        // Amounts are in cents: 100000 is 1000,00 net. R-3 has no payment date and stays out of
        // the statement.
        Invoices.enter(c, "R-1", "10.01." + Y, "Alpha", 100000, 19, "20.01." + Y);
        Invoices.enter(c, "R-2", "05.02." + Y, "Beta", 50050, 7, "10.02." + Y);
        Invoices.enter(c, "R-3", "06.03." + Y, "Alpha", 20000, 19, null);
        AusgabenPanel expenses = TestApp.field(frame, "expenseTab");
        Expenses.enter(expenses, "B-1", "15.01." + Y, "Paper", "119,00", "19", "1360");
        DepreciationTest.asset(expenses, "B-2", "15.10." + Y, "Laptop", "1.428,00", "36");
        TaxTabsPanel tax = VatReturnTest.taxTab(frame);
        // the annual VAT return: 190,00 + 35,00 output tax less 19,00 + 228,00 input tax is a refund of 22,00
        VatReturnTest.open(() -> tax.annualVatPanel.handleAction1(null), JahreserklaerungDialog.class);
        Window annual = VatReturnTest.showing(JahreserklaerungDialog.class);
        TestApp.edt(() -> {
            ((JComboBox<?>) TestApp.field(annual, "yearCombo")).setSelectedItem("" + Y);
            // The OK handler is called directly by reflection with a null event.
            TestApp.call(annual, "okButtonActionPerformed", (Object) null);
            return null;
        });

        EuerDto euer = statement(c, tax);
        assertEquals(Y, euer.getJahr());
        // income net and its VAT and the VAT refund, less the paper; the laptop counts by its depreciation, 3 of 36 months
        assertEquals("1500,50|225,04|22,00|1528,54", euer.getZeile14() + "|" + euer.getZeile16() + "|" + euer.getZeile17() + "|" + euer.getSaldo());
        List<TmObject> lines = euer.getAusgaben();
        assertEquals(1, lines.size());
        // Only the paper is an expense line, at its gross 119,00.
        assertEquals("119,00", lines.get(0).getObject2().toString());
        JTable list = TestApp.field(tax.surplusPanel, "jTable");
        assertEquals(1, list.getRowCount());

        // a second statement of the same year is refused
        assertEquals(null, statement(c, tax));
        assertEquals("Eine E\u00dcR f\u00fcr das Jahr " + Y + " existiert bereits.", TestApp.lastMessage());
        // The refused attempt stored nothing.
        assertEquals(1, c.getDatabase().getKursService().getEntries().size());
    }

    /** Adds the statement of year Y through the list's add button; null when it was refused. */
    static EuerDto statement(Controller c, TaxTabsPanel tax) throws Exception {
        // An unchanged count after "Anlegen" means the statement was refused. The dialog is still
        // open then and is cancelled.
        int before = c.getDatabase().getKursService().getEntries().size();
        VatReturnTest.open(() -> ((JButton) EuerTest.field(tax.surplusPanel, "addButton")).doClick(), EuerDialog.class);
        Window d = VatReturnTest.showing(EuerDialog.class);
        TestApp.edt(() -> {
            ((JComboBox<?>) TestApp.field(d, "yearCombo")).setSelectedItem("" + Y);
            return null;
        });
        VatReturnTest.click(d, "Anlegen");
        List<EuerDto> all = c.getDatabase().getKursService().getEntries();
        if (all.size() == before) {
            VatReturnTest.click(d, "Abbrechen");
            return null;
        }
        return all.get(all.size() - 1);
    }

    /**
     * Wraps the checked exception so the lookup can be used inside a Runnable.
     */
    static Object field(Object owner, String name) {
        try {
            return TestApp.field(owner, name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
