/*
 * Enters assets as expenses marked as capital goods and checks the asset list and the depreciation
 * by year on the tax tab. Dates are built from the current year, so the expected yearly amounts
 * keep their place in the table from year to year. The asset helper fills and saves one expense
 * dialog at a time.
 */
package dordeto.abschreibung;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.MainFrame;
import dordeto.TestApp;
import dordeto.dataimport.AusgabenPanel;
import dordeto.dataimport.ExpenseDialog;
import dordeto.dataimport.Expenses;

/** Job: assets and their depreciation (AfA) over the years of their useful life. */
class DepreciationTest {

    /**
     * Current year; every date and expected year label is relative to it.
     */
    static final int Y = Calendar.getInstance().get(Calendar.YEAR);

    @Test
    void anAssetIsDepreciatedMonthByMonthOverItsUsefulLifeAndALowValueGoodIsNot() throws Exception {
        Controller c = TestApp.start();
        c.getDatabase().getZahlungsPlan().activate("md_usta");
        MainFrame frame = TestApp.frame(c);
        AusgabenPanel expenses = TestApp.field(frame, "expenseTab");
        asset(expenses, "B-1", "15.10." + (Y - 2), "Laptop", "1.428,00", "36");
        asset(expenses, "B-2", "10.03." + (Y - 1), "Chair", "357,00", "12");

        TaxTabsPanel tax = VatReturnTest.taxTab(frame);
        // both are assets above the first threshold (150,01 net)
        JTable assets = TestApp.field(tax.expensePanel, "assetsTable");
        assertEquals(2, assets.getRowCount());
        // 1.428,00 gross at 19% is 1.200,00 net; the chair's 357,00 gross is 300,00 net, above the
        // first threshold too.
        assertEquals("1200,00 €|36", assets.getValueAt(0, 3) + "|" + assets.getValueAt(0, 4));

        // only the laptop (at least 410,01 net) is depreciated: 3 months in the year bought, then 12 a year
        JTable years = TestApp.field(tax.depreciationPanel, "yearTable");
        // Bought in October of Y-2, the laptop at 1.200,00 over 36 months loses 33,33 a month: Oct
        // to Dec make 100,00, then 400,00 a year; the chair at 300,00 net stays below 410,01 and
        // adds no year.
        assertEquals(3, years.getRowCount());
        assertEquals("AfA " + Y + "=400,00|AfA " + (Y - 1) + "=400,00|AfA " + (Y - 2) + "=100,00",
                years.getValueAt(0, 0) + "=" + years.getValueAt(0, 1) + "|" + years.getValueAt(1, 0) + "=" + years.getValueAt(1, 1) + "|"
                        + years.getValueAt(2, 0) + "=" + years.getValueAt(2, 1));

        TestApp.edt(() -> {
            years.setRowSelectionInterval(1, 1);
            return null;
        });
        DepreciationDetailPanel detail = TestApp.field(tax.depreciationPanel, "detailPanel");
        // Row 1 is Y-1, because the years are listed newest first: 1.100,00 at the start, 400,00
        // depreciation, 700,00 at the end.
        assertEquals("B-1|1100,00 €|400,00 €|700,00 €", row(detail.table, 0));
        assertEquals(1, detail.table.getRowCount());

        // the last 9 months leave the memo value of 1,00; after the useful life nothing more
        TestApp.edt(() -> {
            detail.showYear(Y + 1);
            return null;
        });
        // In Y+1 the remaining 9 of 36 months take the 300,00 left, and the end value is the 1,00
        // memo value.
        assertEquals("B-1|300,00 €|300,00 €|1,00 €", row(detail.table, 0));
        TestApp.edt(() -> {
            detail.showYear(Y + 2);
            return null;
        });
        assertEquals("B-1|1,00 €|0,00 €|1,00 €", row(detail.table, 0));

        // a newer asset keeps the older years listed back to the first purchase
        asset(expenses, "B-3", "01.01." + Y, "Printer", "595,00", "60");
        TestApp.edt(() -> {
            ((JButton) TestApp.field(tax.depreciationPanel, "refreshButton")).doClick();
            return null;
        });
        assertEquals(3, years.getRowCount());
    }

    /**
     * Receipt number and the values of columns 6, 7 and 8, joined with bars.
     */
    static String row(JTable t, int r) {
        return t.getValueAt(r, 0) + "|" + t.getValueAt(r, 6) + "|" + t.getValueAt(r, 7) + "|" + t.getValueAt(r, 8);
    }

    static void asset(AusgabenPanel expenses, String receipt, String date, String name, String gross, String months)
            throws Exception {
        ExpenseDialog d = Expenses.open(expenses::addNew);
        Expenses.fill(d, receipt, date, name, gross, "19", "1030");
        TestApp.edt(() -> {
            ((JCheckBox) TestApp.field(d, "capitalGoodCheckBox")).doClick();
            if (!((JCheckBox) TestApp.field(d, "capitalGoodCheckBox")).isSelected()) {
                ((JCheckBox) TestApp.field(d, "capitalGoodCheckBox")).doClick();
            }
            ((JComboBox<?>) TestApp.field(d, "usefulLifeCombo")).setSelectedItem(months);
            return null;
        });
        Expenses.save(d);
    }
}
