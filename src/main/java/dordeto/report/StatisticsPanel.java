/*
 * Builds a two-row statistics dashboard: the top row pairs a pie of paid invoice totals per
 * customer with a bar chart comparing the filter's period against the month before it, and the
 * bottom row does the same for expenses per name. refresh() is the entry point: it checks the
 * cached month/year, draws the expense pie itself, then calls updateCustomerPie, updateExpenseBar
 * and updateIncomeBar in that order. Each bar method fills one map through two calls to
 * accumulateIncome or accumulateExpenses, with column 0 for the current period and 1 for the
 * previous one. It then refills the matching table in the report window. Every pass re-reads all
 * records from the controller's database services; only the last drawn month/year pair is kept
 * between calls, and invalidateCache clears it.
 */
package dordeto.report;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.RectangleEdge;

import dordeto.InvoiceHtmlBuilder;
import dordeto.Controller;
import dordeto.dto.AusgabeDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.TmBetrag;
import dordeto.ui.InvoiceHelper;
import dordeto.util.AmountEntry;
import dordeto.util.ChartColors;
import dordeto.util.TwoAmountEntry;

/**
 * Statistics dashboard with pie charts (paid invoices by customer, expenses by name)
 * and bar charts comparing the selected month with the previous month.
 */
public class StatisticsPanel extends JPanel {

    /**
     * Shared across all instances and overwritten by each constructor call with the translated
     * texts for ids 55 and 1322 joined by " / ". These are the same ids used as the customer and
     * expense chart titles.
     */
    public static String title;

    // === Layout fields ===
    private JPanel customerPiePanel; // Pie chart panel (customers)
    private JPanel expensePiePanel; // Pie chart panel (expenses)
    private JPanel expenseBarPanel; // Bar chart panel (expenses, current vs previous month)
    private JPanel incomeRow; // Row container for customer pie charts
    private JPanel expenseRow; // Row container for expense pie charts
    private JPanel incomeBarPanel; // Bar chart panel (income, current vs previous month)

    // === Filter & context ===
    private ReportPeriodPanel filter;
    private Controller context;
    private ReportWindow tableView;

    // === Fields for caching ===
    private int cachedMonth = -1;
    /**
     * A value of -1 in both fields marks "nothing drawn yet". The first refresh, or the first one
     * after invalidateCache, therefore recalculates, unless the filter itself reports -1.
     */
    private int cachedYear = -1;

    /**
     * Creates the statistics panel.
     * Initializes layout and components.
     */
    public StatisticsPanel(ReportPeriodPanel filter, Controller context,
            ReportWindow tableView) {

        // The panels are created before any layout is built, because the GroupLayout groups below
        // reference them directly.
        incomeRow = new JPanel();
        customerPiePanel = new JPanel();
        incomeBarPanel = new JPanel();
        expenseRow = new JPanel();
        expensePiePanel = new JPanel();
        expenseBarPanel = new JPanel();

        setBackground(new java.awt.Color(255, 255, 255));
        // Two equal rows, filled in the order of the add calls below: incomeRow on top, expenseRow
        // underneath.
        setLayout(new java.awt.GridLayout(2, 1));

        incomeRow.setBackground(new java.awt.Color(255, 255, 255));

        customerPiePanel.setBackground(new java.awt.Color(255, 255, 255));
        javax.swing.GroupLayout customerPiePanelLayout = new javax.swing.GroupLayout(customerPiePanel);
        customerPiePanel.setLayout(customerPiePanelLayout);
        // A placeholder size of 425x150 that can stretch. Once a chart is drawn, this GroupLayout
        // is replaced by a BorderLayout holding the ChartPanel.
        customerPiePanelLayout.setHorizontalGroup(
                customerPiePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 425, Short.MAX_VALUE));
        customerPiePanelLayout.setVerticalGroup(
                customerPiePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 150, Short.MAX_VALUE));

        incomeBarPanel.setBackground(new java.awt.Color(255, 255, 255));
        javax.swing.GroupLayout incomeBarPanelLayout = new javax.swing.GroupLayout(incomeBarPanel);
        incomeBarPanel.setLayout(incomeBarPanelLayout);
        // The bar placeholder asks for 476 pixels of width and no fixed height, so its height
        // comes from the row.
        incomeBarPanelLayout.setHorizontalGroup(
                incomeBarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 476, Short.MAX_VALUE));
        incomeBarPanelLayout.setVerticalGroup(
                incomeBarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE));

        javax.swing.GroupLayout incomeRowLayout = new javax.swing.GroupLayout(incomeRow);
        incomeRow.setLayout(incomeRowLayout);
        // Horizontally, the pie panel keeps its preferred width and the bar panel takes all
        // remaining width up to Short.MAX_VALUE.
        incomeRowLayout.setHorizontalGroup(
                incomeRowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(incomeRowLayout.createSequentialGroup()
                                .addComponent(customerPiePanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(incomeBarPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        incomeRowLayout.setVerticalGroup(
                incomeRowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(customerPiePanel, javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(incomeBarPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // Added first, so it occupies the upper GridLayout cell.
        add(incomeRow);

        expenseRow.setBackground(new java.awt.Color(255, 255, 255));

        expensePiePanel.setBackground(new java.awt.Color(255, 255, 255));
        javax.swing.GroupLayout expensePiePanelLayout = new javax.swing.GroupLayout(expensePiePanel);
        expensePiePanel.setLayout(expensePiePanelLayout);
        expensePiePanelLayout.setHorizontalGroup(
                expensePiePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 425, Short.MAX_VALUE));
        expensePiePanelLayout.setVerticalGroup(
                expensePiePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 150, Short.MAX_VALUE));

        expenseBarPanel.setBackground(new java.awt.Color(255, 255, 255));
        javax.swing.GroupLayout expenseBarPanelLayout = new javax.swing.GroupLayout(expenseBarPanel);
        expenseBarPanel.setLayout(expenseBarPanelLayout);
        expenseBarPanelLayout.setHorizontalGroup(
                expenseBarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 476, Short.MAX_VALUE));
        expenseBarPanelLayout.setVerticalGroup(
                expenseBarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE));

        javax.swing.GroupLayout expenseRowLayout = new javax.swing.GroupLayout(expenseRow);
        expenseRow.setLayout(expenseRowLayout);
        expenseRowLayout.setHorizontalGroup(
                expenseRowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(expenseRowLayout.createSequentialGroup()
                                .addComponent(expensePiePanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(expenseBarPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        expenseRowLayout.setVerticalGroup(
                expenseRowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(expensePiePanel, javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(expenseBarPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        add(expenseRow);
        // === Dependencies ===
        this.filter = filter;
        // context must be assigned before the title line below, which dereferences it.
        this.context = context;
        this.tableView = tableView;

        // === Initialize static title ===
        StatisticsPanel.title = this.context.translateId(55)
                + " / " + this.context.translateId(1322);
    }

    /**
     * Refreshes all charts based on selected time period.
     * Clears existing panels and redraws all charts.
     */
    public final void refresh() {
        // Skip if same month/year already displayed
        if (cachedMonth == filter.getSelectedMonth() && cachedYear == filter.getSelectedYear()) {
            // Returning here means edits to data within the same period stay invisible until
            // invalidateCache is called or the filter's month/year changes.
            return;
        }
        // The cache is updated before the try block. If drawing throws, the same period is not
        // retried until it changes or invalidateCache runs.
        cachedMonth = filter.getSelectedMonth();
        cachedYear = filter.getSelectedYear();
        try {
            // Both bounds are inclusive: a record dated exactly on dt1 or dt2 passes the
            // !before/!after test below.
            Date dt1 = filter.getFromDate();
            Date dt2 = filter.getToDate();

            // Aggregate expenses by name
            Map<String, AmountEntry> amounts = new HashMap<>();

            // Every expense is scanned. Records whose date string InvoiceHelper.parseDate turns
            // into null are skipped.
            for (AusgabeDto ausgabe : context.getDatabase().getDataService().getAusgaben()) {
                String stringdate = ausgabe.getDatum();

                Date date = InvoiceHelper.parseDate(stringdate);
                if (date != null && !date.before(dt1) && !date.after(dt2)) {
                    String empName = ausgabe.getEmpName1();
                    // The amount is cloned before summing, so the entry never receives the DTO's
                    // own amount object. Unlike the income paths, no setZeichen(1) call is made on
                    // expenses.
                    TmBetrag brutto = ausgabe.getBetragBrutto().clone();
                    // Entries are keyed by the raw name; HashMap accepts a null key, so all
                    // records without a name share one entry.
                    AmountEntry sum = amounts.get(empName);
                    if (sum == null) {
                        sum = new AmountEntry(empName);
                        sum.addAmount(brutto);
                        amounts.put(empName, sum);
                    } else {
                        sum.addAmount(brutto);
                    }
                }
            }

            List<AmountEntry> values = AmountEntry.sortedValues(amounts);

            // Build pie dataset
            DefaultPieDataset freqs = new DefaultPieDataset();
            for (AmountEntry ent : values) {
                double dblnum = ent.getTotal().toDouble();

                String name = ent.getName();
                // Null and empty names both display as translated id 579. If both occur, they
                // become the same pie key, and the later setValue replaces the earlier value.
                if (name == null || name.isEmpty()) {
                    name = context.translateId(579);
                }
                // Names over 35 characters are cut to 32 plus "...", e.g. a 40-character name
                // becomes its first 32 characters followed by "..." (35 in total). Two long names
                // sharing those 32 characters collapse into one slice.
                if (name.length() > 35) {
                    name = name.substring(0, 32) + "...";
                }
                freqs.setValue(name, dblnum);
            }

            // Create chart
            JFreeChart freqPieChart = ChartFactory.createPieChart(context.translateId(1322),
                    freqs, true, true, false);

            ChartPanel expensechartPanel = new ChartPanel(freqPieChart);
            // The legend sits on the left, since slice labels are switched off below and the
            // legend is the only on-chart key.
            freqPieChart.getLegend().setPosition(RectangleEdge.LEFT);

            PiePlot plot = (PiePlot) freqPieChart.getPlot();
            plot.setLabelLinksVisible(false);

            // Customize pie chart
            plot.setOutlineVisible(false);

            // Disable labels (tooltips only)
            plot.setLabelGenerator(null);

            // In JFreeChart's pie tooltip format, {0} is the key and {2} the percentage. A slice
            // of 50 out of a total of 200 therefore shows as "Name (25%)".
            plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})",
                    NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

            // Display the chart
            expensePiePanel.removeAll();

            // removeAll plus BorderLayout replaces the constructor's GroupLayout placeholder, so
            // the ChartPanel fills the whole panel.
            expensePiePanel.setLayout(new BorderLayout());
            expensePiePanel.add(expensechartPanel);
            expensePiePanel.repaint();
            expensePiePanel.updateUI();
            // Requests a repaint, reapplies the look and feel, and then paints synchronously with
            // the panel's current Graphics.
            expensePiePanel.paintAll(expensePiePanel.getGraphics());

            // The order matters for the tables: updateExpenseBar is the only method that sets the
            // month column headers.
            updateCustomerPie();

            // Update sub-charts
            updateExpenseBar();
            updateIncomeBar();
        } catch (Exception ex) {
            // An exception from any step is logged at SEVERE, and the charts after the failing
            // step keep their old content.
            Logger.getLogger(StatisticsPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Clears refresh cache so next refresh() call always recalculates.
     */
    public final void invalidateCache() {
        // After this reset, the cache comparison in refresh cannot match a real selection, so the
        // next call redraws everything.
        cachedMonth = -1;
        cachedYear = -1;
    }

    /**
     * Renders the pie chart for customers.
     * Aggregates realized incoming amounts (bezahlt only) grouped by customer.
     */
    private void updateCustomerPie() {
        // The same inclusive period as refresh, read again from the filter.
        Date dt1 = filter.getFromDate();
        Date dt2 = filter.getToDate();

        Map<String, AmountEntry> customerAmounts = new HashMap<>();

        for (RechnungDto rechnung : context.getDatabase().getRechnungService().getRechnungen()) {
            Date date = InvoiceHelper.parseDate(rechnung.getRechnungsDatum());
            // Only invoices whose status equals "bezahlt" exactly (case-sensitive) are counted. A
            // null status throws here, which refresh catches and logs.
            if (date != null && !date.before(dt1) && !date.after(dt2)
                    && rechnung.getRechnungsZahlungsstatus().equals("bezahlt")) {
                String custName = rechnung.getKundenName1();
                TmBetrag brutto = rechnung.getBetragBrutto().clone();
                // The sign is set to 1 on the clone only, before it is added, leaving the
                // invoice's own amount unchanged.
                brutto.setZeichen(1);
                AmountEntry sum = customerAmounts.get(custName);
                if (sum == null) {
                    sum = new AmountEntry(custName);
                    sum.addAmount(brutto);
                    customerAmounts.put(custName, sum);
                } else {
                    sum.addAmount(brutto);
                }
            }
        }

        // The same grouping and labelling rules as the expense pie: a null name becomes id 579,
        // and long names are truncated to 35 characters.
        List<AmountEntry> values = AmountEntry.sortedValues(customerAmounts);

        DefaultPieDataset freqs = new DefaultPieDataset();
        for (AmountEntry ent : values) {
            double dblnum = ent.getTotal().toDouble();
            String name = ent.getName();
            if (name == null || name.isEmpty()) {
                name = context.translateId(579);
            }
            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }
            freqs.setValue(name, dblnum);
        }

        // The pie's title is translated id 55, the same id used in the income bar chart's title.
        JFreeChart freqPieChart = ChartFactory.createPieChart(context.translateId(55),
                freqs, true, true, false);

        ChartPanel customerchartPanel = new ChartPanel(freqPieChart);
        freqPieChart.getLegend().setPosition(RectangleEdge.LEFT);

        PiePlot plot = (PiePlot) freqPieChart.getPlot();
        plot.setLabelLinksVisible(false);
        plot.setOutlineVisible(false);
        plot.setLabelGenerator(null);
        plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})",
                NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

        // The previous ChartPanel is discarded and replaced, so each refresh builds a fresh chart.
        customerPiePanel.removeAll();
        customerPiePanel.setLayout(new BorderLayout());
        customerPiePanel.add(customerchartPanel);
        customerPiePanel.repaint();
        customerPiePanel.updateUI();
        customerPiePanel.paintAll(customerPiePanel.getGraphics());
    }

    /**
     * Renders the bar chart for paid invoices per customer.
     * Compares current month vs previous month.
     * Updates both the bar chart and the incoming detail table.
     */
    private void updateIncomeBar() {

        // === Compute dates for both months ===
        HashMap<String, TwoAmountEntry> allAmounts = new HashMap<>();
        // The current period is exactly the filter's range. The previous period is derived from
        // its start date below.
        Date currentStart = filter.getFromDate();
        Date currentEnd = filter.getToDate();

        // Accumulate current month
        accumulateIncome(allAmounts, currentStart, currentEnd, 0);

        // Accumulate last month
        Date lastStart = InvoiceHtmlBuilder.addToDate(currentStart, Calendar.MONTH, -1);
        // The previous period starts at currentStart shifted by -1 in Calendar.MONTH. It ends at
        // whatever InvoiceHtmlBuilder.endOfMonth returns for that start, not at currentEnd shifted
        // back.
        Date lastEnd = InvoiceHtmlBuilder.endOfMonth(lastStart);
        // Both periods go into the same map, so a customer with invoices in only one period still
        // gets one entry. The other amount stays at TwoAmountEntry's initial value.
        accumulateIncome(allAmounts, lastStart, lastEnd, 1);

        // The category order on the chart and the table's row order both follow this list.
        List<TwoAmountEntry> entries = TwoAmountEntry.sortedValues(allAmounts);

        // === Populate income table ===
        tableView.clearRevenues();
        DefaultTableModel tm = tableView.getRevenueModel();

        // === Build dataset ===
        DefaultCategoryDataset freqs = new DefaultCategoryDataset();

        // The current period's month-year text becomes series 0, the first series added. It is
        // painted with INCOME_CURRENT below.
        String series0name = InvoiceHtmlBuilder.formatMonthYear(context, currentStart);
        for (TwoAmountEntry e : entries) {
            double dblnum = e.getFirstAmount().toDouble();
            String name = e.getName();
            if (name == null || name.isEmpty()) {
                name = context.translateId(579);
            }
            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }
            // The column key is the shortened display name, which is what IncomeTooltipGenerator
            // returns as the tooltip.
            freqs.addValue(dblnum, series0name, name);

            // Table row
            String[] row = new String[3];
            // Each row holds the display name, then the current and previous amounts, each
            // formatted by getTmbetragToGui and followed by the currency symbol. Every cell is
            // prefixed with a space.
            row[0] = " " + name;
            row[1] = " " + e.getFirstAmount().getTmbetragToGui(context)
                    + " " + context.getCurrencySymbol();
            row[2] = " " + e.getSecondAmount().getTmbetragToGui(context)
                    + " " + context.getCurrencySymbol();
            tm.addRow(row);
        }

        // The second pass adds series 1 over the same entries. The categories already exist from
        // the first pass, so their order is unchanged.
        String series1name = InvoiceHtmlBuilder.formatMonthYear(context, lastStart);
        for (TwoAmountEntry e : entries) {
            double dblnum = e.getSecondAmount().toDouble();
            String name = e.getName();
            if (name == null || name.isEmpty()) {
                name = context.translateId(579);
            }
            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }
            freqs.addValue(dblnum, series1name, name);
        }

        // Called once all revenue rows are in the model. Unlike updateExpenseBar, this method sets
        // no month headers.
        tableView.updateCounts();

        // === Create chart ===
        JFreeChart freqBarChart = ChartFactory.createBarChart(
                context.translateId(55) + " - "
                + context.translateId(581),
                "", "",
                freqs, PlotOrientation.VERTICAL,
                true, true, false);

        ChartPanel chartPanel = new ChartPanel(freqBarChart);
        // A preferred size of 300x263; the BorderLayout parent stretches the panel anyway.
        chartPanel.setPreferredSize(new Dimension(300, 263));

        // === Apply custom colors ===
        CategoryPlot plot = (CategoryPlot) freqBarChart.getPlot();
        BarRenderer renderer = (BarRenderer) plot.getRenderer();

        // Series indices follow insertion order: 0 is the current period and 1 is the previous
        // month.
        renderer.setSeriesPaint(0, ChartColors.INCOME_CURRENT); // Current month
        renderer.setSeriesPaint(1, ChartColors.INCOME_PREVIOUS); // Last month.

        // With zero item margin, the two bars of one category touch each other.
        renderer.setItemMargin(0.00);

        // Hovering a bar shows only the customer name, not the amount or the month.
        renderer.setToolTipGenerator(new IncomeTooltipGenerator(this));

        // === Display the chart ===
        incomeBarPanel.removeAll();
        incomeBarPanel.setLayout(new BorderLayout());
        incomeBarPanel.add(chartPanel);
        incomeBarPanel.repaint();
        incomeBarPanel.updateUI();
        incomeBarPanel.paintAll(incomeBarPanel.getGraphics());
    }

    /**
     * Renders the bar chart for expenses per name.
     * Compares current month vs previous month.
     * Updates both the bar chart and the outgoing detail table.
     */
    private void updateExpenseBar() {

        // === Compute dates for both months ===
        HashMap<String, TwoAmountEntry> allAmounts = new HashMap<>();
        // The current period is the filter's range, mirroring updateIncomeBar.
        Date currentStart = filter.getFromDate();
        Date currentEnd = filter.getToDate();

        // Accumulate current month
        accumulateExpenses(allAmounts, currentStart, currentEnd, 0);

        // Accumulate last month
        Date lastStart = InvoiceHtmlBuilder.addToDate(currentStart, Calendar.MONTH, -1);
        // The previous period is built the same way as for income: the start is shifted by -1
        // month and the end comes from endOfMonth.
        Date lastEnd = InvoiceHtmlBuilder.endOfMonth(lastStart);
        // Column 1 fills the second amount of the same entries, or of new ones for names seen only
        // in the previous month.
        accumulateExpenses(allAmounts, lastStart, lastEnd, 1);

        List<TwoAmountEntry> entries = TwoAmountEntry.sortedValues(allAmounts);

        // === Populate outgoing table ===
        tableView.clearExpenses();
        // The expense table is cleared first, so each redraw holds exactly one row per entry.
        DefaultTableModel tm = tableView.getExpenseModel();

        // === Build dataset ===
        DefaultCategoryDataset freqs = new DefaultCategoryDataset();

        String series0name = InvoiceHtmlBuilder.formatMonthYear(context, currentStart);
        // The table's first month header gets the same text as the chart's current-period series.
        tableView.setMonth1Header(series0name);
        for (TwoAmountEntry e : entries) {
            double dblnum = e.getFirstAmount().toDouble();
            String name = e.getName();
            if (name == null || name.isEmpty()) {
                name = context.translateId(579);
            }
            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }
            // The category key is the shortened name that ExpenseTooltipGenerator later returns as
            // the tooltip.
            freqs.addValue(dblnum, series0name, name);

            // Table row
            String[] row = new String[3];
            // The cells hold the name, the current amount and the previous amount, each with a
            // leading space and the currency symbol.
            row[0] = " " + name;
            row[1] = " " + e.getFirstAmount().getTmbetragToGui(context)
                    + " " + context.getCurrencySymbol();
            row[2] = " " + e.getSecondAmount().getTmbetragToGui(context)
                    + " " + context.getCurrencySymbol();
            tm.addRow(row);
        }

        String series1name = InvoiceHtmlBuilder.formatMonthYear(context, lastStart);
        // The second header is set, and counts are updated before the loop below. That loop only
        // touches the chart dataset, so the table is already complete at this point.
        tableView.setMonth2Header(series1name);
        tableView.updateCounts();
        for (TwoAmountEntry e : entries) {
            double dblnum = e.getSecondAmount().toDouble();
            String name = e.getName();
            if (name == null || name.isEmpty()) {
                name = context.translateId(579);
            }
            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }
            // This adds the previous-month value for each existing category as series 1.
            freqs.addValue(dblnum, series1name, name);
        }

        // === Create chart ===
        JFreeChart freqBarChart = ChartFactory.createBarChart(
                context.translateId(1322) + " - "
                + context.translateId(581),
                "", "",
                freqs, PlotOrientation.VERTICAL,
                true, true, false);

        // A fixed preferred size of 300x263, the same as the income bar chart.
        ChartPanel chartPanel = new ChartPanel(freqBarChart);
        chartPanel.setPreferredSize(new Dimension(300, 263));

        // === Apply custom colors ===
        CategoryPlot plot = (CategoryPlot) freqBarChart.getPlot();
        BarRenderer renderer = (BarRenderer) plot.getRenderer();

        // Series 0, added first, is the current period; series 1 is the previous month.
        renderer.setSeriesPaint(0, ChartColors.EXPENSE_CURRENT); // Current month
        renderer.setSeriesPaint(1, ChartColors.EXPENSE_PREVIOUS); // Last month

        renderer.setItemMargin(0.00);

        // Hovering a bar shows only the expense name.
        renderer.setToolTipGenerator(new ExpenseTooltipGenerator(this));

        // === Display the chart ===
        expenseBarPanel.removeAll();
        // The chart replaces the GroupLayout placeholder from the constructor.
        expenseBarPanel.setLayout(new BorderLayout());
        expenseBarPanel.add(chartPanel);
        expenseBarPanel.repaint();
        expenseBarPanel.updateUI();
        expenseBarPanel.paintAll(expenseBarPanel.getGraphics());
    }

    /**
     * Accumulates paid incoming invoice amounts for a given period.
     *
     * @param totals Map to accumulate into (name -> TwoAmountEntry)
     * @param from   Period start date
     * @param to     Period end date
     * @param column 0 = first amount, 1 = second amount
     */
    private void accumulateIncome(Map<String, TwoAmountEntry> totals,
                                  Date from, Date to, int column) {
        // All invoices are re-read on every call. A refresh makes two calls here plus one pass in
        // updateCustomerPie.
        for (RechnungDto r : context.getDatabase().getRechnungService().getRechnungen()) {
            Date date = InvoiceHelper.parseDate(r.getRechnungsDatum());
            if (date != null && !date.before(from) && !date.after(to)
                    && r.getRechnungsZahlungsstatus().equals("bezahlt")) {
                String custName = r.getKundenName1();
                TmBetrag brutto = r.getBetragBrutto().clone();
                // The sign is forced to 1 on the clone before summing, as in updateCustomerPie.
                brutto.setZeichen(1);
                TwoAmountEntry sum = totals.get(custName);
                if (sum == null) {
                    sum = new TwoAmountEntry(custName);
                    // column 0 goes to the first amount; any other value, not just 1, goes to the
                    // second.
                    if (column == 0) {
                        sum.addFirst(brutto);
                    } else {
                        sum.addSecond(brutto);
                    }
                    // A new entry is stored only after its first amount has been added.
                    totals.put(custName, sum);
                } else {
                    if (column == 0) {
                        sum.addFirst(brutto);
                    } else {
                        sum.addSecond(brutto);
                    }
                }
            }
        }
    }

    /**
     * Accumulates expense amounts for a given period.
     *
     * @param totals Map to accumulate into (name -> TwoAmountEntry)
     * @param from   Period start date
     * @param to     Period end date
     * @param column 0 = first amount, 1 = second amount
     */
    private void accumulateExpenses(Map<String, TwoAmountEntry> totals,
                                    Date from, Date to, int column) {
        // No status filter and no sign change apply to expenses. Every record with a parseable
        // date inside [from, to] counts.
        for (AusgabeDto a : context.getDatabase().getDataService().getAusgaben()) {
            Date date = InvoiceHelper.parseDate(a.getDatum());
            // Both bounds are inclusive, matching the expense pie's period test.
            if (date != null && !date.before(from) && !date.after(to)) {
                String empName = a.getEmpName1();
                // Cloned so the entry gets its own amount object rather than the record's.
                TmBetrag brutto = a.getBetragBrutto().clone();
                TwoAmountEntry sum = totals.get(empName);
                if (sum == null) {
                    sum = new TwoAmountEntry(empName);
                    // Column 0 is the current period and anything else is the previous one,
                    // matching accumulateIncome.
                    if (column == 0) {
                        sum.addFirst(brutto);
                    } else {
                        sum.addSecond(brutto);
                    }
                    totals.put(empName, sum);
                } else {
                    if (column == 0) {
                        sum.addFirst(brutto);
                    } else {
                        sum.addSecond(brutto);
                    }
                }
            }
        }
    }
}
