/*
 * Enters three invoices and two expenses of the current year once, before all tests, and then
 * checks the statistics tables, charts, CSV export and the monthly chart against the same sums.
 * The tests read components of the open main tab through field names and the find and all helpers,
 * which walk the Swing component tree. R-3 has no value in the last argument and is left out of
 * the customer, chart and balance sums, while the invoice statistics count it. One test adds a
 * contract for its own chart only and removes it again.
 */
package dordeto.statistik;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.PieDataset;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.MainFrame;
import dordeto.TestApp;
import dordeto.dataimport.AusgabenPanel;
import dordeto.dataimport.ExpenseDialog;
import dordeto.dataimport.Expenses;
import dordeto.datev.SaveAs;
import dordeto.dto.VertragDto;
import dordeto.statistics.CustomerSupplierPanel;
import dordeto.statistics.InvoiceStatisticsPanel;
import dordeto.statistics.StatisticsPanel2;
import dordeto.statistics.StatisticsPanel3;
import dordeto.statistics.StatisticsPanel5;
import dordeto.statistics.TablePanel;
import dordeto.ui.InvoiceHelper;

/** Jobs: statistics by customer, category and invoice, with their export, and the charts beside them. */
class StatisticsTest {

    /**
     * Current year; all entered and expected dates use it.
     */
    static final int Y = Calendar.getInstance().get(Calendar.YEAR);
    static MainTabPanel main;
    static Component year;

    @BeforeAll
    static void enterTwoMonths() throws Exception {
        SaveAs.awtDialogs();
        Controller c = TestApp.start();
        MainFrame frame = TestApp.frame(c);
        // 100000 at 19% gives 1.000,00 net and 1.190,00 gross; R-2's 50050 at 7% gives 500,50 net
        // and 535,54 gross.
        Invoices.enter(c, "R-1", "10.01." + Y, "Alpha", 100000, 19, "20.01." + Y);
        Invoices.enter(c, "R-2", "05.02." + Y, "Beta", 50050, 7, "10.02." + Y);
        Invoices.enter(c, "R-3", "06.02." + Y, "Alpha", 20000, 19, null);
        AusgabenPanel tab = TestApp.field(frame, "expenseTab");
        ExpenseDialog d = Expenses.open(tab::addNew);
        Expenses.fill(d, "B-1", "15.01." + Y, "Paper", "119,00", "19", "1360");
        TestApp.edt(() -> {
            ((JTextField) TestApp.field(d, "empName1Field")).setText("Office Shop");
            return null;
        });
        Expenses.save(d);
        Expenses.enter(tab, "B-2", "15.02." + Y, "Phone", "53,55", "19", "1390");
        // The main tab is kept, and the dashboard is read after its second tab is selected.
        main = TestApp.field(frame, "thirdTab");
        JTabbedPane tabs = TestApp.field(main, "tabbedPane");
        TestApp.edt(() -> {
            tabs.setSelectedIndex(1);
            return null;
        });
        year = TestApp.field(main, "dashboardTab");
    }

    @Test
    void byCustomerCategoryAndInvoiceTheTablesAndChartsAgree() throws Exception {
        CustomerSupplierPanel people = find(year, CustomerSupplierPanel.class);
        // Alpha shows only R-1's 1.190,00; R-3 is not in this sum.
        assertEquals(Map.of("Alpha", "1.190,00 €", "Beta", "535,54 €"), column((JTable) TestApp.field(people, "customerTable")));
        assertEquals("[2]", ((JLabel) TestApp.field(people, "customerCountLabel")).getText());
        assertEquals(Map.of("Office Shop", "119,00 €", "ohne Kategorie", "53,55 €"), column((JTable) TestApp.field(people, "supplierTable")));
        assertEquals(Map.of("Alpha", 1190.0, "Beta", 535.54), pie(find(year, StatisticsPanel2.class), 0));

        TablePanel categories = find(year, TablePanel.class);
        List<JTable> tables = all(categories, JTable.class);
        assertEquals(Map.of("Rechnung", "1.725,54 €"), column(tables.get(0)));
        assertEquals(Map.of("Bürobedarf", "119,00 €", "Telefon", "53,55 €"), column(tables.get(1)));
        assertEquals(Map.of("Bürobedarf", 119.0, "Telefon", 53.55), pie(find(year, StatisticsPanel5.class), 2));

        // by invoice position, all invoices of the year; then one customer
        InvoiceStatisticsPanel invoices = find(year, InvoiceStatisticsPanel.class);
        assertEquals(3, ((JTable) all(invoices, JTable.class).get(0)).getRowCount());
        // All three invoices: 1.000,00 + 500,50 + 200,00 net, VAT 190,00 + 35,035 + 38,00 rounded
        // to 263,04, gross 1.963,54.
        assertEquals("1.700,50|263,04|1.963,54", sums(invoices));
        TestApp.edt(() -> {
            ((JTextField) TestApp.field(invoices, "customerNameField")).setText("Alpha");
            return null;
        });
        // Only R-1 and R-3 match the customer name, giving 1.200,00 net, 228,00 VAT and 1.428,00
        // gross.
        assertEquals(2, ((JTable) all(invoices, JTable.class).get(0)).getRowCount());
        assertEquals("1.200,00|228,00|1.428,00", sums(invoices));
    }

    @Test
    void theCustomerTableIsExportedAsCsv() throws Exception {
        CustomerSupplierPanel people = find(year, CustomerSupplierPanel.class);
        JButton csv = TestApp.field(people, "customerCsvButton");
        // The click runs later on the event thread, so the save dialog it opens does not block the
        // test thread, which then gives the file through SaveAs.answer.
        SwingUtilities.invokeLater(csv::doClick);
        File out = Files.createTempDirectory("export").resolve("kunden.csv").toFile();
        SaveAs.answer(out);
        List<String> lines = Files.readAllLines(out.toPath());
        // one line a customer: this year's and last year's sum, without the euro sign
        assertEquals(List.of(" Alpha; 1.190,00 ; 0,00 ;", " Beta; 535,54 ; 0,00 ;"), lines.subList(1, lines.size()));
    }

    @Test
    void theMonthlyChartCarriesTheSumsOfTheBalanceList() throws Exception {
        Object charts = TestApp.field(main, "reportTab");
        TestApp.edt(() -> {
            ((JComboBox<?>) TestApp.field(charts, "fromMonthComboBox")).setSelectedIndex(0);
            ((JComboBox<?>) TestApp.field(charts, "toMonthComboBox")).setSelectedIndex(1);
            ((JTextField) TestApp.field(charts, "fromYearField")).setText("" + Y);
            ((JTextField) TestApp.field(charts, "toYearField")).setText("" + Y);
            ((JCheckBox) TestApp.field(charts, "incomeCheckBox")).setSelected(true);
            ((JCheckBox) TestApp.field(charts, "expenseCheckBox")).doClick();
            return null;
        });
        CategoryDataset bars = ((CategoryPlot) find((Container) charts, ChartPanel.class).getChart().getPlot()).getDataset();
        Map<String, Double> shown = new TreeMap<>();
        for (Object r : bars.getRowKeys()) {
            for (Object m : bars.getColumnKeys()) {
                // Each bar is keyed by its row and its month column, so the map lists the income
                // and expense value of every month.
                shown.put(r + " " + m, bars.getValue((Comparable<?>) r, (Comparable<?>) m).doubleValue());
            }
        }
        String jan = "01." + Y;
        String feb = "02." + Y;
        assertEquals(Map.of("Ausgaben " + jan, 119.0, "Ausgaben " + feb, 53.55, "Einnahmen " + jan, 1190.0, "Einnahmen " + feb, 535.54), shown);
        // the same sums as the year's balance list: income 1.725,54, expenses 172,55
        Object balance = TestApp.field(year, "firstTab");
        // 1.190,00 + 535,54 income and 119,00 + 53,55 expenses, the same totals as the bars.
        assertEquals("1.725,54|-172,55", TestApp.edt(() -> ((JTextField) TestApp.field(balance, "invoiceGross")).getText() + "|"
                + ((JTextField) TestApp.field(balance, "expenseGross")).getText()));
    }

    @Test
    void aContractBilledEveryTwoDaysCountsWithItsMonthlyValue() throws Exception {
        Controller c = TestApp.field(main, "app");
        VertragDto contract = new VertragDto();
        contract.setDtBeginn("01.01." + Y);
        contract.setBetragBrutto("20,00");
        contract.setDauerAnz("2");
        contract.setDauerEinheit(0);
        // The contract is added to the live list only for this drawing and removed right after, so
        // the other tests do not see it.
        c.getDatabase().getPageData().getVertraege().add(contract);
        JPanel chart = new JPanel();
        TestApp.edt(() -> {
            StatisticsPanel3.drawChart(c, InvoiceHelper.parseDate("01.01." + Y), InvoiceHelper.parseDate("01.01." + Y),
                    false, false, false, false, false, true, false, chart);
            return null;
        });
        c.getDatabase().getPageData().getVertraege().remove(contract);
        // 20,00 every 2 days over the 31 days of January
        CategoryDataset line = ((CategoryPlot) find(chart, ChartPanel.class).getChart().getPlot()).getDataset();
        // 31 days at one charge every 2 days gives 15,5 charges of 20,00, so the first value is
        // 310,00.
        assertEquals(310.0, line.getValue(0, 0).doubleValue());
    }

    static String sums(InvoiceStatisticsPanel p) throws Exception {
        return TestApp.edt(() -> ((JTextField) TestApp.field(p, "netSumField")).getText() + "|" + ((JTextField) TestApp.field(p, "vatSumField")).getText()
                + "|" + ((JTextField) TestApp.field(p, "grossSumField")).getText());
    }

    /** Name (column 0) to the amount of the first month column, both trimmed. */
    static Map<String, String> column(JTable t) {
        // A TreeMap orders the entries by name; null cells would throw on toString.
        Map<String, String> m = new TreeMap<>();
        for (int r = 0; r < t.getRowCount(); r++) {
            m.put(t.getValueAt(r, 0).toString().trim(), t.getValueAt(r, 1).toString().trim());
        }
        return m;
    }

    /** The slices of the n-th chart of the panel. */
    static Map<String, Double> pie(Container panel, int n) {
        // n counts ChartPanels in the depth-first order of all, not only the panel's direct
        // children.
        PieDataset data = ((PiePlot) all(panel, ChartPanel.class).get(n).getChart().getPlot()).getDataset();
        Map<String, Double> m = new TreeMap<>();
        for (Object k : data.getKeys()) {
            m.put(k.toString(), data.getValue((Comparable<?>) k).doubleValue());
        }
        return m;
    }

    static <T> T find(Object root, Class<T> type) {
        // Takes the first match in depth-first order; with no match get(0) throws
        // IndexOutOfBoundsException.
        return all((Container) root, type).get(0);
    }

    /**
     * Depth first: a component is added before its children are searched, and a matching container
     * is also searched for nested matches.
     */
    static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }
}
