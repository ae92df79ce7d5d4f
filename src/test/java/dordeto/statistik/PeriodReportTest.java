/*
 * Checks the period summary, the yearly report with money-account filter, the category tables and
 * the PDF export against invoices and expenses entered once in @BeforeAll. The setup stores a
 * money account Bank, three invoices in January and February of the current year (R-3 unpaid), and
 * two expenses of which only B-2 is booked to Bank. It then selects the current year and February.
 * All tests share the static controller and panels, and each changes combo selections. The PDF
 * test sets none and compares with whatever the summary fields currently show.
 */
package dordeto.statistik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.MainFrame;
import dordeto.TestApp;
import dordeto.dataimport.AusgabenPanel;
import dordeto.dataimport.ExpenseDialog;
import dordeto.dataimport.Expenses;
import dordeto.datev.SaveAs;
import dordeto.dto.GeldkontoDto;

/** Job: the period report and the balance of the money accounts, on invoices and expenses of two months. */
class PeriodReportTest {

    static Controller c;
    static MainTabPanel main;
    static Object period;
    /**
     * The current year keeps all entered dates inside the year the combos select.
     */
    static final int Y = Calendar.getInstance().get(Calendar.YEAR);

    @BeforeAll
    static void enterTwoMonths() throws Exception {
        SaveAs.awtDialogs();
        c = TestApp.start();
        GeldkontoDto bank = new GeldkontoDto();
        bank.setName("Bank");
        // The Bank account is stored before the expenses are entered, so that the expense dialog's
        // account combo can offer it.
        c.getDatabase().getLeistungService().getEntries().add(bank);
        c.getDatabase().getLeistungService().save();
        MainFrame frame = TestApp.frame(c);
        Invoices.enter(c, "R-1", "10.01." + Y, "Alpha", 100000, 19, "20.01." + Y);
        Invoices.enter(c, "R-2", "05.02." + Y, "Beta", 50050, 7, "10.02." + Y);
        Invoices.enter(c, "R-3", "06.02." + Y, "Alpha", 20000, 19, null);
        AusgabenPanel tab = TestApp.field(frame, "expenseTab");
        // B-1 is entered without a money account, unlike B-2 below.
        Expenses.enter(tab, "B-1", "15.01." + Y, "Paper", "119,00", "19", "1360");
        ExpenseDialog d = Expenses.open(tab::addNew);
        Expenses.fill(d, "B-2", "15.02." + Y, "Phone", "53,55", "19", "1390");
        TestApp.edt(() -> {
            ((JComboBox<?>) TestApp.field(d, "geldkontoCombo")).setSelectedItem("Bank");
            return null;
        });
        Expenses.save(d);
        main = TestApp.field(frame, "thirdTab");
        period = TestApp.field(main, "overviewTab");
        TestApp.edt(() -> {
            // Index 1 of monthBox is February, as the next test's figures show; index 0 is
            // January.
            main.refresh();
            ((JComboBox<?>) TestApp.field(period, "yearBox")).setSelectedItem("" + Y);
            ((JComboBox<?>) TestApp.field(period, "monthBox")).setSelectedIndex(1);
            return null;
        });
    }

    @Test
    void februaryAndTheYearAddUpToTheCent() throws Exception {
        Object feb = TestApp.field(period, "summaryTab");
        // invoices paid in February: 500,50 net at 7 %; the unpaid one counts not; expense 53,55 gross at 19 %
        assertEquals("1|500,50|35,04|535,54", figures(feb, "invoiceCountField", "invoiceNetField", "invoiceTaxField", "invoiceGrossField"));
        assertEquals("1|-45,00|-8,55|-53,55", figures(feb, "expenseCountField", "expenseNetField", "expenseTaxField", "expenseGrossField"));
        assertEquals("2|455,50|26,49|481,99", figures(feb, "totalCountField", "totalNetField", "totalTaxField", "totalGrossField"));

        // the year, as the report tab shows it
        JTabbedPane tabs = TestApp.field(main, "tabbedPane");
        Object year = TestApp.field(TestApp.field(main, "dashboardTab"), "firstTab");
        TestApp.edt(() -> {
            tabs.setSelectedIndex(1);
            ((JTextField) TestApp.field(year, "initialValue")).setText("");
            ((JComboBox<?>) TestApp.field(year, "accountCombo")).setSelectedIndex(0);
            return null;
        });
        // Year: R-1 adds 1.000,00 net with 190,00 tax to February's R-2, giving 1.500,50 and
        // 225,04; B-1 adds 100,00 and 19,00 to the expenses, giving 1.355,50 net and 1.552,99
        // gross in all.
        assertEquals("2|1.500,50|225,04|1.725,54", figures(year, "invoiceCount", "invoiceNet", "invoiceVat", "invoiceGross"));
        assertEquals("2|-145,00|-27,55|-172,55", figures(year, "expenseCount", "expenseNet", "expenseVat", "expenseGross"));
        assertEquals("4|1.355,50|197,49|1.552,99", figures(year, "totalCount", "totalNet", "totalVat", "totalGross"));
        JTable table = TestApp.field(year, "table");
        // With an empty initial value and the first account entry, the last row's column 7 ends at
        // the total gross.
        assertEquals("1.552,99 €", table.getValueAt(table.getRowCount() - 1, 7));

        // filter by period: January
        TestApp.edt(() -> {
            ((JComboBox<?>) TestApp.field(period, "monthBox")).setSelectedIndex(0);
            return null;
        });
        // January alone: 1.000,00 − 100,00 = 900,00 net and 190,00 − 19,00 = 171,00 tax.
        assertEquals("2|900,00|171,00|1.071,00", figures(feb, "totalCountField", "totalNetField", "totalTaxField", "totalGrossField"));
    }

    @Test
    void aMoneyAccountShowsOnlyItsEntriesFromItsInitialValue() throws Exception {
        Object year = TestApp.field(TestApp.field(main, "dashboardTab"), "firstTab");
        TestApp.edt(() -> {
            main.dashboardTab.initializeOnce();
            ((JTextField) TestApp.field(year, "initialValue")).setText("100,00");
            ((JComboBox<?>) TestApp.field(year, "accountCombo")).setSelectedItem("Bank");
            return null;
        });
        // With Bank selected no invoice counts and only B-2 does, at net −45,00 and gross −53,55.
        assertEquals("0|0,00|0,00|0,00", figures(year, "invoiceCount", "invoiceNet", "invoiceVat", "invoiceGross"));
        assertEquals("1|-45,00|-8,55|-53,55", figures(year, "expenseCount", "expenseNet", "expenseVat", "expenseGross"));
        JTable table = TestApp.field(year, "table");
        assertEquals("100,00 €", table.getValueAt(0, 7));
        // the dashboards chart the expenses by money account: February, and the year
        assertEquals(java.util.Map.of("Bank", 53.55),
                StatisticsTest.pie(StatisticsTest.find(TestApp.field(period, "yearlyTab"), dordeto.report.DashboardPanel.class), 2));
        assertEquals(java.util.Map.of("Bank", 53.55, "ohne Kategorie", 119.0),
                StatisticsTest.pie(StatisticsTest.find(TestApp.field(main.dashboardTab, "thirdTab"), dordeto.statistics.StatisticsPanel.class), 2));
        // The running value starts at the 100,00 initial value and ends at 100,00 − 53,55 = 46,45.
        assertEquals("46,45 €", table.getValueAt(table.getRowCount() - 1, 7));
    }

    @Test
    void theCategoryTablesPutTheRevenueUnderEinnahmenAndTheExpensesUnderAusgaben() throws Exception {
        Object tables = TestApp.field(TestApp.field(period, "monthlyTab"), "detailTab");
        TestApp.edt(() -> {
            ((JComboBox<?>) TestApp.field(period, "monthBox")).setSelectedIndex(1);
            return null;
        });
        // Only the paid February invoice, at 535,54 gross, lands under Rechnung; unpaid R-3 is
        // left out.
        assertEquals(java.util.Map.of("Rechnung", "535,54 €"), StatisticsTest.column(TestApp.field(tables, "incomeTable")));
        assertEquals(java.util.Map.of("Bürobedarf", "0,00 €", "Telefon", "53,55 €"), StatisticsTest.column(TestApp.field(tables, "expenseTable")));
    }

    @Test
    void thePdfHoldsTheFigures() throws Exception {
        Object summary = TestApp.field(period, "summaryTab");
        JButton pdf = TestApp.field(summary, "pdfButton");
        // The click is posted with invokeLater so that the test thread stays free to answer the
        // save dialog with out.
        SwingUtilities.invokeLater(pdf::doClick);
        File out = Files.createTempDirectory("report").resolve("bericht.pdf").toFile();
        SaveAs.answer(out);
        try (PDDocument doc = PDDocument.load(out)) {
            String text = new PDFTextStripper().getText(doc);
            // The PDF must contain the invoice gross and total gross exactly as the summary fields
            // show them.
            assertTrue(text.contains(figures(summary, "invoiceGrossField")) && text.contains(figures(summary, "totalGrossField")), text);
        }
    }

    /**
     * Reads the named text fields on the event thread and joins their texts with "|", for example
     * "1|500,50|35,04|535,54".
     */
    static String figures(Object panel, String... fields) throws Exception {
        return TestApp.edt(() -> {
            StringBuilder sb = new StringBuilder();
            for (String f : fields) {
                sb.append(sb.length() > 0 ? "|" : "").append(((JTextField) TestApp.field(panel, f)).getText());
            }
            return sb.toString();
        });
    }
}
