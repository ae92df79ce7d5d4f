/*
 * Builds a dashboard of four JFreeChart charts for the period chosen in a ReportPeriodPanel:
 * per-account pies of paid invoice revenue and of expenses, and two bar charts comparing each
 * account across the selected range and a second month range. refresh drives everything: it skips
 * all work while the selected month and year equal the cached pair, and otherwise builds the
 * expense pie, then runs updateRevenuePie, updateComparisonBarChart and updateTotalsBarChart in
 * that order. Each chart is rebuilt from freshly fetched lists and swapped into its holder panel.
 * The two bar-chart methods also refill the income and expense tables of the shared
 * IncomeExpensePanel. resetCache clears the cached pair so the next refresh rebuilds.
 */
package dordeto.report;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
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
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.RectangleEdge;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.AusgabeDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.TmBetrag;
import dordeto.ui.InvoiceHelper;
import dordeto.util.AmountEntry;
import dordeto.util.ChartColors;
import dordeto.util.TwoAmountEntry;

public class DashboardPanel extends JPanel {

    /**
     * Static, so it is shared by all instances, and each constructor call overwrites it with the
     * text that translateId(227) returns.
     */
    public static String title;
    /**
     * Source of the selected month and year and of the from/to dates that bound every aggregation
     * below.
     */
    private ReportPeriodPanel period;
    /**
     * Gives translations, the database services holding invoices and expenses, and the currency
     * symbol used in table cells.
     */
    private Controller messages;
    /**
     * Receives the per-account rows for both months; its expense and income models are cleared and
     * refilled on every rebuild.
     */
    private IncomeExpensePanel tables;
    /**
     * -1 marks that nothing has been built yet; refresh compares the selected month and year with
     * this pair, and resetCache puts -1 back.
     */
    private int cachedMonth = -1;
    private int cachedYear = -1;

    /**
     * Builds two rows of empty white holder panels inside a 2x1 grid and only afterwards stores
     * the collaborators; messages must be non-null because the title is translated as the last
     * step.
     */
    public DashboardPanel(ReportPeriodPanel period, Controller messages, IncomeExpensePanel tables) {
        // UI
        pieRow = new JPanel();
        incomeHolder = new JPanel();
        expenseHolder = new JPanel();
        barRow = new JPanel();
        summaryHolder = new JPanel();
        barHolder = new JPanel();
        this.setBackground(new java.awt.Color(255, 255, 255));
        this.setLayout(new GridLayout(2, 1));

        pieRow.setBackground(new java.awt.Color(255, 255, 255));
        incomeHolder.setBackground(new java.awt.Color(255, 255, 255));
        // These GroupLayout gaps only give the empty holders an initial size (425 by 150 on the
        // left, 476 by 0 on the right); each update later replaces the layout with a BorderLayout
        // holding the chart.
        javax.swing.GroupLayout jPanel2Layout_pie_0 = new javax.swing.GroupLayout(incomeHolder);
        incomeHolder.setLayout(jPanel2Layout_pie_0);
        jPanel2Layout_pie_0.setHorizontalGroup(
                jPanel2Layout_pie_0.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 425, Short.MAX_VALUE)
        );
        jPanel2Layout_pie_0.setVerticalGroup(
                jPanel2Layout_pie_0.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 150, Short.MAX_VALUE)
        );
        expenseHolder.setBackground(new java.awt.Color(255, 255, 255));
        javax.swing.GroupLayout jPanel4Layout_pie_0 = new javax.swing.GroupLayout(expenseHolder);
        expenseHolder.setLayout(jPanel4Layout_pie_0);
        jPanel4Layout_pie_0.setHorizontalGroup(
                jPanel4Layout_pie_0.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 476, Short.MAX_VALUE)
        );
        jPanel4Layout_pie_0.setVerticalGroup(
                jPanel4Layout_pie_0.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout jPanel3Layout_pie = new javax.swing.GroupLayout(pieRow);
        pieRow.setLayout(jPanel3Layout_pie);
        // The left holder is pinned to its preferred width while the right one may grow to
        // Short.MAX_VALUE, so any extra width goes to the bar-chart side of the row.
        jPanel3Layout_pie.setHorizontalGroup(
                jPanel3Layout_pie.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout_pie.createSequentialGroup()
                .addComponent(incomeHolder, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseHolder, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Top row (revenue pie + revenue bar chart)
        jPanel3Layout_pie.setVerticalGroup(
                jPanel3Layout_pie.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(incomeHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(expenseHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // GridLayout(2, 1) gives the first added row the top half and the second the bottom half,
        // so the add order decides which charts sit on top.
        this.add(pieRow);

        barRow.setBackground(new java.awt.Color(255, 255, 255));
        summaryHolder.setBackground(new java.awt.Color(255, 255, 255));
        javax.swing.GroupLayout jPanel2Layout_bar_0 = new javax.swing.GroupLayout(summaryHolder);
        summaryHolder.setLayout(jPanel2Layout_bar_0);
        jPanel2Layout_bar_0.setHorizontalGroup(
                jPanel2Layout_bar_0.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 425, Short.MAX_VALUE)
        );
        jPanel2Layout_bar_0.setVerticalGroup(
                jPanel2Layout_bar_0.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 150, Short.MAX_VALUE)
        );
        barHolder.setBackground(new java.awt.Color(255, 255, 255));
        javax.swing.GroupLayout jPanel4Layout_bar_0 = new javax.swing.GroupLayout(barHolder);
        barHolder.setLayout(jPanel4Layout_bar_0);
        jPanel4Layout_bar_0.setHorizontalGroup(
                jPanel4Layout_bar_0.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 476, Short.MAX_VALUE)
        );
        jPanel4Layout_bar_0.setVerticalGroup(
                jPanel4Layout_bar_0.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout jPanel3Layout_bar = new javax.swing.GroupLayout(barRow);
        barRow.setLayout(jPanel3Layout_bar);
        jPanel3Layout_bar.setHorizontalGroup(
                jPanel3Layout_bar.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout_bar.createSequentialGroup()
                .addComponent(summaryHolder, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(barHolder, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Bottom row (expense pie + expense bar chart)
        jPanel3Layout_bar.setVerticalGroup(
                jPanel3Layout_bar.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(summaryHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(barHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        this.add(barRow);

        this.period = period;
        this.messages = messages;
        this.tables = tables;
        title = messages.translateId(227);
    }

    /**
     * Rebuilds all four charts and both tables unless the period is unchanged since the last
     * rebuild.
     */
    public final void refresh() {
        // Check if period changed
        if (cachedMonth == period.getSelectedMonth()
                && cachedYear == period.getSelectedYear()) {
            return;
        }

        // The cache is updated before the work starts, so if any step below throws, the same
        // period is not tried again until it changes or resetCache is called.
        cachedMonth = period.getSelectedMonth();
        cachedYear = period.getSelectedYear();

        try {
            // Both bounds are inclusive: an expense dated exactly on startDate or endDate passes
            // the before/after test below.
            Date startDate = period.getFromDate();
            Date endDate = period.getToDate();

            // Keyed by the money account string; each AmountEntry collects, through addAmount, the
            // gross amounts of that account's expenses in the range.
            java.util.Map<String, AmountEntry> expensesByAccount = new HashMap<String, AmountEntry>();

            AusgabeDto currentExpense;
            List list1 = messages.getDatabase().getDataService().getAusgaben();
            for (Object list2 : list1) {
                currentExpense = (AusgabeDto) list2;
                String expenseDate = currentExpense.getDatum();
                Date parsedExpenseDate = null;
                // Expenses whose date string parseDate cannot read, so that it returns null, are
                // left out of this chart.
                if ((parsedExpenseDate = InvoiceHelper.parseDate(expenseDate)) == null) {
                    continue;
                }
                if (parsedExpenseDate.before(startDate) || parsedExpenseDate.after(endDate)) {
                    continue;
                }

                String account = currentExpense.getGeldkonto();
                // The gross amount goes in without the setZeichen(1) step that the revenue side
                // applies.
                TmBetrag amount = currentExpense.getBetragBrutto().clone();
                AmountEntry entry = (expensesByAccount.get(account));
                // The first expense of an account creates its entry and registers it; later ones
                // pass their amount to the same entry.
                if (entry == null) {
                    entry = new AmountEntry(account);
                    entry.addAmount(amount);
                    expensesByAccount.put(account, entry);
                } else {
                    entry.addAmount(amount);
                }
            }

            // sortedValues fixes the order of slices and legend entries, since the pie dataset
            // keeps insertion order.
            List<AmountEntry> sortedExpenseEntries = AmountEntry.sortedValues(expensesByAccount);

            // Build expense pie chart
            DefaultPieDataset incomeDataset = new DefaultPieDataset();
            Iterator iterator = sortedExpenseEntries.iterator();
            while (iterator.hasNext()) {
                AmountEntry entry = (AmountEntry) iterator.next();
                double total = entry.getTotal().toDouble();
                String name = entry.getName();
                // Names over 35 characters are cut to 32 plus "...", so a 40-character name
                // becomes exactly 35; two names sharing their first 32 characters then collapse
                // into one key, and setValue keeps only the later total.
                if (name.length() > 35) {
                    name = name.substring(0, 32) + "...";
                }
                // An empty account name is replaced by the translated text of id 579, so the slice
                // still gets a visible key.
                if (name.isEmpty()) {
                    name = messages.translateId(579);
                }
                incomeDataset.setValue(name, total);
            }

            // The three flags after the dataset turn on the legend and tooltips and turn off URLs.
            JFreeChart pieChart = ChartFactory.createPieChart(
                    messages.translateId(157),
                    incomeDataset, true, true, false);

            ChartPanel pieChartPanel = new ChartPanel(pieChart);
            LegendTitle legend = pieChart.getLegend();
            legend.setPosition(RectangleEdge.LEFT);

            PiePlot coloredPiePlot = (PiePlot) pieChart.getPlot();

            coloredPiePlot.setLabelLinksVisible(false);
            coloredPiePlot.setOutlineVisible(false);
            // A null label generator removes the labels drawn on the slices, leaving names to the
            // left-hand legend and the tooltip.
            coloredPiePlot.setLabelGenerator(null);

            // Tooltip
            StandardPieToolTipGenerator tooltip0 = new org.jfree.chart.labels.StandardPieToolTipGenerator("{0} ({2})", java.text.NumberFormat.getNumberInstance(), java.text.NumberFormat.getPercentInstance());
            // "{0} ({2})" shows the slice key and its share of the pie, e.g. "Bank (25%)" for a
            // total of 50 out of 200, using the default locale's percent format.
            coloredPiePlot.setToolTipGenerator(tooltip0);

            // The old chart is removed, BorderLayout makes the new ChartPanel fill the holder, and
            // paintAll on the holder's current Graphics draws it at once instead of waiting for a
            // queued repaint.
            summaryHolder.removeAll();
            summaryHolder.setLayout(new BorderLayout());
            summaryHolder.add(pieChartPanel);
            summaryHolder.repaint();
            summaryHolder.updateUI();
            summaryHolder.paintAll(summaryHolder.getGraphics());

            // Revenue per account pie
            updateRevenuePie();

            // Expense bar chart (current month vs previous month)
            updateComparisonBarChart();

            // Revenue bar chart (current month vs previous month)
            updateTotalsBarChart();

        } catch (Exception ex) {
            // Any failure in the four rebuilds is only logged; charts swapped in before the
            // failure stay, and the later holders keep their previous content.
            Logger.getLogger(DashboardPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Forces the next refresh to rebuild even for an unchanged period.
     */
    public final void resetCache() {
        cachedMonth = -1;
        cachedYear = -1;
    }

    /**
     * Revenue counterpart of the expense pie built in refresh: same inclusive range, date parsing,
     * name trimming and chart styling, but over invoices, keeping only paid ones, and placed in
     * incomeHolder in the top row.
     */
    private void updateRevenuePie() {
        Date startDate = period.getFromDate();
        Date endDate = period.getToDate();

        java.util.Map<String, AmountEntry> revenueByAccount = new HashMap<String, AmountEntry>();

        RechnungDto currentInvoice;
        // The full invoice list is fetched here and again in each accumulateRevenue call.
        List list1 = messages.getDatabase().getRechnungService().getRechnungen();
        for (Object list2 : list1) {
            currentInvoice = (RechnungDto) list2;
            String invoiceDate = currentInvoice.getRechnungsDatum();
            Date parsedInvoiceDate = null;
            if ((parsedInvoiceDate = InvoiceHelper.parseDate(invoiceDate)) == null) {
                continue;
            }
            if (parsedInvoiceDate.before(startDate) || parsedInvoiceDate.after(endDate)) {
                continue;
            }
            // Only count paid invoices as revenue
            if (!currentInvoice.getRechnungsZahlungsstatus().equals("bezahlt")) {
                continue;
            }

            String account = currentInvoice.getGeldkonto();
            TmBetrag amount = currentInvoice.getBetragBrutto().clone();
            // setZeichen(1) acts on the value returned by clone(), not on the object the invoice
            // returns from getBetragBrutto, before the amount is added.
            amount.setZeichen(1);

            AmountEntry entry = (revenueByAccount.get(account));
            if (entry == null) {
                entry = new AmountEntry(account);
                entry.addAmount(amount);
                revenueByAccount.put(account, entry);
            } else {
                entry.addAmount(amount);
            }
        }

        List<AmountEntry> sortedRevenueEntries = AmountEntry.sortedValues(revenueByAccount);

        DefaultPieDataset revenueDataset = new DefaultPieDataset();
        Iterator iterator = sortedRevenueEntries.iterator();
        while (iterator.hasNext()) {
            AmountEntry entry = (AmountEntry) iterator.next();
            double total = entry.getTotal().toDouble();
            String name = entry.getName();
            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }
            if (name.isEmpty()) {
                name = messages.translateId(579);
            }
            revenueDataset.setValue(name, total);
        }

        JFreeChart revenuePie = ChartFactory.createPieChart(
                messages.translateId(547),
                revenueDataset, true, true, false);

        ChartPanel revenueChartPanel = new ChartPanel(revenuePie);
        LegendTitle revenueLegend = revenuePie.getLegend();
        revenueLegend.setPosition(RectangleEdge.LEFT);

        PiePlot revenuePiePlot = (PiePlot) revenuePie.getPlot();
        revenuePiePlot.setLabelLinksVisible(false);
        revenuePiePlot.setOutlineVisible(false);
        revenuePiePlot.setLabelGenerator(null);

        StandardPieToolTipGenerator revenueTooltip = new org.jfree.chart.labels.StandardPieToolTipGenerator("{0} ({2})", java.text.NumberFormat.getNumberInstance(), java.text.NumberFormat.getPercentInstance());
        revenuePiePlot.setToolTipGenerator(revenueTooltip);

        incomeHolder.removeAll();
        incomeHolder.setLayout(new BorderLayout());
        incomeHolder.add(revenueChartPanel);
        incomeHolder.repaint();
        incomeHolder.updateUI();
        incomeHolder.paintAll(incomeHolder.getGraphics());
    }

    /**
     * Fills the expense comparison chart in barHolder and the expense table: one category per
     * account, with one bar for the selected range and one for the second month range.
     */
    private void updateComparisonBarChart() {

        java.util.Map<String, TwoAmountEntry> expensesTwoMonths = new HashMap<String, TwoAmountEntry>();

        Date firstMonthStart = period.getFromDate();
        Date firstMonthEnd = period.getToDate();
        // Both passes write into one map, so an account with expenses in only one of the two
        // ranges still gets a category and a table row.
        accumulateExpenses(expensesTwoMonths, firstMonthStart, firstMonthEnd, 0);

        // The second range starts at the date addToDate derives from the first start and ends at
        // endOfMonth of that date, whatever the length of the selected range.
        Date secondMonthStart = InvoiceHtmlBuilder.addToDate(firstMonthStart, 2, -1);
        Date secondMonthEnd = InvoiceHtmlBuilder.endOfMonth(secondMonthStart);
        accumulateExpenses(expensesTwoMonths, secondMonthStart, secondMonthEnd, 1);

        // The raw Map cast only fits sortedValues's signature; the returned order sets the
        // category order on the x axis and the table row order.
        List<TwoAmountEntry> sortedTwoMonthEntries = (List<TwoAmountEntry>) TwoAmountEntry.sortedValues((java.util.Map) expensesTwoMonths);

        // Existing rows are cleared first so repeated rebuilds do not stack rows on top of the old
        // ones.
        tables.clearExpenseRows();
        DefaultTableModel expenseTable = tables.getExpenseModel();

        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        String firstMonthLabel = InvoiceHtmlBuilder.formatMonthYear(messages, firstMonthStart);
        // Month headers are set only in this method; updateTotalsBarChart leaves them as they are.
        tables.setMonth1Header(firstMonthLabel);

        // This first loop adds only the first-range series for every account; running it before
        // the second loop makes that series index 0, which gets expenseColor below, and fixes the
        // column order.
        Iterator iterator = sortedTwoMonthEntries.iterator();

        while (iterator.hasNext()) {
            TwoAmountEntry entry = (TwoAmountEntry) iterator.next();
            double firstMonthValue = entry.getFirstAmount().toDouble();
            String name = entry.getName();

            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }

            if (name.isEmpty()) {
                name = messages.translateId(579);
            }

            // The row key is the month label and the column key the trimmed account name, e.g.
            // account "Bank" with 120.0 and 80.0 yields two adjacent bars under "Bank".
            dataset.addValue(firstMonthValue, firstMonthLabel, name);
        }

        String secondMonthLabel = InvoiceHtmlBuilder.formatMonthYear(messages, secondMonthStart);
        tables.setMonth2Header(secondMonthLabel);
        tables.updateRowCounts();

        iterator = sortedTwoMonthEntries.iterator();

        while (iterator.hasNext()) {
            TwoAmountEntry entry = (TwoAmountEntry) iterator.next();
            double secondMonthValue = entry.getSecondAmount().toDouble();
            String name = entry.getName();

            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }

            if (name.isEmpty()) {
                name = messages.translateId(579);
            }

            dataset.addValue(secondMonthValue, secondMonthLabel, name);

            // One table row per account is added in the second loop: the name plus both amounts
            // formatted by getTmbetragToGui and followed by the currency symbol, each cell with a
            // leading space.
            expenseTable.addRow(new String[]{" " + name,
                " " + entry.getFirstAmount().getTmbetragToGui(messages) + " " + this.messages.getCurrencySymbol(),
                " " + entry.getSecondAmount().getTmbetragToGui(messages) + " " + this.messages.getCurrencySymbol()
            });
        }

        JFreeChart comparisonBarChart = ChartFactory.createBarChart(
                messages.translateId(157) + " - " + messages.translateId(581),
                "",
                "",
                dataset,
                PlotOrientation.VERTICAL,
                true,
                true,
                false);

        ChartPanel comparisonBarChartPanel = new ChartPanel(comparisonBarChart);
        // 300 by 263 is only the preferred size; the holder's BorderLayout stretches the panel to
        // fill the available space.
        comparisonBarChartPanel.setPreferredSize(new Dimension(300, 263));

        CategoryPlot comparisonPlot = (CategoryPlot) comparisonBarChart.getPlot();

        BarRenderer comparisonRenderer = (BarRenderer) comparisonPlot.getRenderer();
        comparisonRenderer.setSeriesPaint(0, ChartColors.expenseColor);
        comparisonRenderer.setSeriesPaint(1, ChartColors.expensePreviousColor);
        // An item margin of 0 places the two month bars of one account directly against each
        // other.
        comparisonRenderer.setItemMargin(0);

        // The tooltip shows the account's column key, so both bars of an account show the same
        // text.
        comparisonRenderer.setToolTipGenerator(new ComparisonTooltipGenerator(this));

        barHolder.removeAll();
        barHolder.setLayout(new BorderLayout());
        barHolder.add(comparisonBarChartPanel);
        barHolder.repaint();
        barHolder.updateUI();
        barHolder.paintAll(barHolder.getGraphics());
    }

    /**
     * Revenue twin of updateComparisonBarChart: paid invoices only, income colors and income
     * table, chart placed in expenseHolder in the top row; it sets no month headers, and
     * updateRowCounts runs after the rows are added.
     */
    private void updateTotalsBarChart() {

        java.util.Map<String, TwoAmountEntry> totalsTwoMonths = new HashMap<String, TwoAmountEntry>();

        Date firstMonthStart = period.getFromDate();
        Date firstMonthEnd = period.getToDate();
        accumulateRevenue(totalsTwoMonths, firstMonthStart, firstMonthEnd, 0);

        Date secondMonthStart = InvoiceHtmlBuilder.addToDate(firstMonthStart, 2, -1);
        Date secondMonthEnd = InvoiceHtmlBuilder.endOfMonth(secondMonthStart);
        accumulateRevenue(totalsTwoMonths, secondMonthStart, secondMonthEnd, 1);

        List<TwoAmountEntry> sortedTwoMonthEntries = (List<TwoAmountEntry>) TwoAmountEntry.sortedValues((java.util.Map) totalsTwoMonths);

        tables.clearIncomeRows();
        DefaultTableModel revenueTable = tables.getIncomeModel();

        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        String firstMonthLabel = InvoiceHtmlBuilder.formatMonthYear(messages, firstMonthStart);

        Iterator iterator = sortedTwoMonthEntries.iterator();

        while (iterator.hasNext()) {
            TwoAmountEntry entry = (TwoAmountEntry) iterator.next();
            double firstMonthValue = entry.getFirstAmount().toDouble();
            String name = entry.getName();

            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }

            if (name.isEmpty()) {
                name = messages.translateId(579);
            }

            dataset.addValue(firstMonthValue, firstMonthLabel, name);
        }

        String secondMonthLabel = InvoiceHtmlBuilder.formatMonthYear(messages, secondMonthStart);

        iterator = sortedTwoMonthEntries.iterator();

        while (iterator.hasNext()) {
            TwoAmountEntry entry = (TwoAmountEntry) iterator.next();
            double secondMonthValue = entry.getSecondAmount().toDouble();
            String name = entry.getName();

            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }

            if (name.isEmpty()) {
                name = messages.translateId(579);
            }

            dataset.addValue(secondMonthValue, secondMonthLabel, name);

            // Revenue cells use TmBetrag.toString() rather than getTmbetragToGui, and each ends
            // with a trailing space after the currency symbol.
            revenueTable.addRow(new String[]{" " + name,
                " " + entry.getFirstAmount().toString() + " " + this.messages.getCurrencySymbol() + " ",
                " " + entry.getSecondAmount().toString() + " " + this.messages.getCurrencySymbol() + " "
            });
        }

        tables.updateRowCounts();

        JFreeChart totalsBarChart = ChartFactory.createBarChart(
                messages.translateId(547) + " - " + messages.translateId(581),
                "",
                "",
                dataset,
                PlotOrientation.VERTICAL,
                true,
                true,
                false);

        ChartPanel totalsBarChartPanel = new ChartPanel(totalsBarChart);
        totalsBarChartPanel.setPreferredSize(new Dimension(300, 263));

        CategoryPlot totalsPlot = (CategoryPlot) totalsBarChart.getPlot();

        BarRenderer totalsRenderer = (BarRenderer) totalsPlot.getRenderer();
        totalsRenderer.setSeriesPaint(0, ChartColors.incomeColor);
        totalsRenderer.setSeriesPaint(1, ChartColors.incomePreviousColor);
        totalsRenderer.setItemMargin(0);

        totalsRenderer.setToolTipGenerator(new TotalsTooltipGenerator(this));

        expenseHolder.removeAll();
        expenseHolder.setLayout(new BorderLayout());
        expenseHolder.add(totalsBarChartPanel);
        expenseHolder.repaint();
        expenseHolder.updateUI();
        expenseHolder.paintAll(expenseHolder.getGraphics());
    }

    /**
     * Adds each paid invoice dated within startDate and endDate, both inclusive, to its account's
     * entry: monthIndex 0 goes to the first amount, every other value to the second.
     */
    private void accumulateRevenue(java.util.Map<String, TwoAmountEntry> accumulator,
            Date startDate, Date endDate, int monthIndex) {
        RechnungDto currentInvoice;
        // The invoice list is fetched anew on every call.
        for (Object list2 : messages.getDatabase().getRechnungService().getRechnungen()) {
            currentInvoice = (RechnungDto) list2;
            String invoiceDate = currentInvoice.getRechnungsDatum();
            Date parsedInvoiceDate = null;
            if ((parsedInvoiceDate = InvoiceHelper.parseDate(invoiceDate)) == null) {
                continue;
            }
            if (parsedInvoiceDate.before(startDate) || parsedInvoiceDate.after(endDate)) {
                continue;
            }
            // Only count paid invoices as revenue
            if (!currentInvoice.getRechnungsZahlungsstatus().equals("bezahlt")) {
                continue;
            }

            String account = currentInvoice.getGeldkonto();
            TmBetrag amount = currentInvoice.getBetragBrutto().clone();
            amount.setZeichen(1);

            TwoAmountEntry entry = (accumulator.get(account));
            if (entry == null) {
                entry = new TwoAmountEntry(account);
                // The entry is filled before put, so a newly seen account never sits in the map
                // without an amount.
                if (monthIndex == 0) {
                    entry.addFirst(amount);
                } else {
                    entry.addSecond(amount);
                }
                accumulator.put(account, entry);
            } else {
                if (monthIndex == 0) {
                    entry.addFirst(amount);
                } else {
                    entry.addSecond(amount);
                }
            }
        }
    }

    /**
     * Expense counterpart of accumulateRevenue: no payment-status filter and no setZeichen,
     * otherwise the same inclusive range, skipping of unreadable dates and monthIndex routing.
     */
    private void accumulateExpenses(java.util.Map<String, TwoAmountEntry> accumulator,
            Date startDate, Date endDate, int monthIndex) {
        AusgabeDto currentExpense;
        for (Object list2 : messages.getDatabase().getDataService().getAusgaben()) {
            currentExpense = (AusgabeDto) list2;
            String expenseDate = currentExpense.getDatum();
            Date parsedExpenseDate = null;
            if ((parsedExpenseDate = InvoiceHelper.parseDate(expenseDate)) == null) {
                continue;
            }
            if (parsedExpenseDate.before(startDate) || parsedExpenseDate.after(endDate)) {
                continue;
            }

            String account = currentExpense.getGeldkonto();
            TmBetrag amount = currentExpense.getBetragBrutto().clone();
            TwoAmountEntry entry = (accumulator.get(account));
            if (entry == null) {
                entry = new TwoAmountEntry(account);
                if (monthIndex == 0) {
                    entry.addFirst(amount);
                } else {
                    entry.addSecond(amount);
                }
                accumulator.put(account, entry);
            } else {
                if (monthIndex == 0) {
                    entry.addFirst(amount);
                } else {
                    entry.addSecond(amount);
                }
            }
        }
    }

    /**
     * Holders whose content each rebuild replaces: incomeHolder gets the revenue pie,
     * expenseHolder the revenue bar chart, summaryHolder the expense pie and barHolder the expense
     * bar chart; pieRow and barRow hold them in the grid.
     */
    private JPanel pieRow;
    private JPanel incomeHolder;
    private JPanel expenseHolder;
    private JPanel summaryHolder;
    private JPanel barHolder;
    private JPanel barRow;
}
