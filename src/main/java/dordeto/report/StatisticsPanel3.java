/*
 * Draws four JFreeChart charts for the period chosen in ReportPeriodPanel: a pie and a bar chart
 * of invoice revenue (status "bezahlt") in the top row, and of expenses in the bottom row.
 * refresh() builds the expense pie itself, then calls drawRevenuePieChart, drawBarChart and
 * drawRevenueTables, in that order. Each pass reloads every invoice or expense from the
 * Controller's database, keeps records dated inside the window, sums gross amounts per name in a
 * HashMap and sorts them. The bar charts compare the window with the month before it and also
 * refill the expense and income tables of the shared IncomeExpensePanel2.
 */
package dordeto.report;

import java.awt.BorderLayout;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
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

/**
 * Until refresh() runs, the four holder panels are empty placeholders, because charts are only
 * created there.
 */
public class StatisticsPanel3 extends JPanel {

    /**
     * Static, so every construction overwrites the title seen through all instances; it is set
     * from translation id 301 at the end of the constructor.
     */
    public static String panelTitle;
    /**
     * Holds the month selected at the last rebuild, not a date; -1 means nothing has been drawn
     * yet, and together with lastPeriodEnd it decides whether refresh() may skip.
     */
    private int lastPeriodStart = -1;
    /**
     * Holds the year selected at the last rebuild; -1 means no rebuild has happened or
     * resetCache() was called.
     */
    private int lastPeriodEnd = -1;
    private ReportPeriodPanel period;
    /**
     * Shared with the table view: drawBarChart and drawRevenueTables clear and refill its expense
     * and income models and update its headers and count labels.
     */
    private IncomeExpensePanel2 tables;
    /**
     * Source of translations, the currency symbol and the database services that every draw method
     * queries afresh.
     */
    private Controller resources;
    private javax.swing.JPanel bottomPanel;
    /**
     * Each holder starts with a GroupLayout sized only by gaps, and on each refresh its layout is
     * replaced by a BorderLayout holding one ChartPanel.
     */
    private javax.swing.JPanel expenseBarHolder;
    private javax.swing.JPanel expensePieHolder;
    private javax.swing.JPanel revenueBarHolder;
    private javax.swing.JPanel revenuePieHolder;
    private javax.swing.JPanel topPanel;

    /**
     * The component tree is built before the fields are assigned; res is dereferenced at the end,
     * so it must not be null.
     */
    public StatisticsPanel3(ReportPeriodPanel period, Controller res, IncomeExpensePanel2 tables) {
        topPanel = new javax.swing.JPanel();
        revenuePieHolder = new javax.swing.JPanel();
        revenueBarHolder = new javax.swing.JPanel();
        bottomPanel = new javax.swing.JPanel();
        expensePieHolder = new javax.swing.JPanel();
        expenseBarHolder = new javax.swing.JPanel();

        setBackground(new java.awt.Color(255, 255, 255));
        // Two equal rows: the revenue charts go in the top row and the expense charts in the
        // bottom row.
        setLayout(new java.awt.GridLayout(2, 1));

        topPanel.setBackground(new java.awt.Color(255, 255, 255));

        revenuePieHolder.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout revenuePieHolderLayout = new javax.swing.GroupLayout(revenuePieHolder);
        revenuePieHolder.setLayout(revenuePieHolderLayout);
        // Placeholder sizes are 425 wide by 150 high for each pie holder and 476 wide for each bar
        // holder, all growable up to Short.MAX_VALUE.
        revenuePieHolderLayout.setHorizontalGroup(
            revenuePieHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 425, Short.MAX_VALUE)
        );
        revenuePieHolderLayout.setVerticalGroup(
            revenuePieHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 150, Short.MAX_VALUE)
        );

        revenueBarHolder.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout revenueBarHolderLayout = new javax.swing.GroupLayout(revenueBarHolder);
        revenueBarHolder.setLayout(revenueBarHolderLayout);
        revenueBarHolderLayout.setHorizontalGroup(
            revenueBarHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 476, Short.MAX_VALUE)
        );
        revenueBarHolderLayout.setVerticalGroup(
            revenueBarHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout topPanelLayout = new javax.swing.GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        // The pie holder is pinned to its preferred width, since both its minimum and maximum are
        // PREFERRED_SIZE, while the bar holder takes all remaining width.
        topPanelLayout.setHorizontalGroup(
            topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(topPanelLayout.createSequentialGroup()
                .addComponent(revenuePieHolder, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(revenueBarHolder, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, both holders stretch to the full height of the row.
        topPanelLayout.setVerticalGroup(
            topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(revenuePieHolder, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(revenueBarHolder, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        add(topPanel);

        bottomPanel.setBackground(new java.awt.Color(255, 255, 255));

        expensePieHolder.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout expensePieHolderLayout = new javax.swing.GroupLayout(expensePieHolder);
        expensePieHolder.setLayout(expensePieHolderLayout);
        expensePieHolderLayout.setHorizontalGroup(
            expensePieHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 425, Short.MAX_VALUE)
        );
        expensePieHolderLayout.setVerticalGroup(
            expensePieHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 150, Short.MAX_VALUE)
        );

        expenseBarHolder.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout expenseBarHolderLayout = new javax.swing.GroupLayout(expenseBarHolder);
        expenseBarHolder.setLayout(expenseBarHolderLayout);
        expenseBarHolderLayout.setHorizontalGroup(
            expenseBarHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 476, Short.MAX_VALUE)
        );
        expenseBarHolderLayout.setVerticalGroup(
            expenseBarHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout bottomPanelLayout = new javax.swing.GroupLayout(bottomPanel);
        bottomPanel.setLayout(bottomPanelLayout);
        // Same arrangement as the top row: a fixed-width pie on the left and a stretching bar
        // chart on the right.
        bottomPanelLayout.setHorizontalGroup(
            bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bottomPanelLayout.createSequentialGroup()
                .addComponent(expensePieHolder, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseBarHolder, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        bottomPanelLayout.setVerticalGroup(
            bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(expensePieHolder, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(expenseBarHolder, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        add(bottomPanel);

        this.period = period;
        this.resources = res;
        this.tables = tables;
        // Runs last, so panelTitle is only set when the whole component setup above has succeeded.
        panelTitle = res.translateId(301);
    }

    /**
     * Refreshes the statistics charts only if the selected period has changed
     * since the last refresh.
     */
    public final void refresh() {
        // Skipping depends only on getSelectedMonth and getSelectedYear, while the windows used
        // below come from getFromDate and getToDate.
        if (lastPeriodStart == period.getSelectedMonth() && lastPeriodEnd == period.getSelectedYear()) {
            return;
        }

        // The cache is updated before the rebuild, so if the rebuild throws, a later call for the
        // same month and year still returns early until resetCache() clears it.
        lastPeriodStart = period.getSelectedMonth();
        lastPeriodEnd = period.getSelectedYear();

        // refresh everything
        try {
            // rebuild the expense pie chart
            Date periodStartTmp = period.getFromDate();
            Date periodEndTmp = period.getToDate();


            Map<String, AmountEntry> realSums = new HashMap<>();

            //initiate some variables
            TmBetrag realSum;
            String text, text1;
            Date dateTmp1 = null;

            //work through all expenses
            List<AusgabeDto> EDTOList = resources.getDatabase().getDataService().getAusgaben();
            for (AusgabeDto e : EDTOList) {
                // safety check date
                text = e.getDatum();
                text1 = text;
                dateTmp1 = InvoiceHelper.parseDate(text);
                if (dateTmp1 == null || dateTmp1.before(periodStartTmp) || dateTmp1.after(periodEndTmp)) {
                    continue;
                }

                String group = e.getKategoryName();
                realSum = e.getBetragBrutto().clone();

                // Grouping is by category name: the first record of a category creates its
                // AmountEntry and later ones add to it, so both branches add the same cloned
                // amount.
                AmountEntry entry = realSums.get(group);
                if (entry == null) {
                    entry = new AmountEntry(group);
                    entry.addAmount(realSum);

                    realSums.put(group, entry);
                } else {
                    entry.addAmount(realSum);
                }
            }

            // The order of the pie slices and of the legend follows AmountEntry.sortedValues.
            List<AmountEntry> entries = AmountEntry.sortedValues(realSums);

            DefaultPieDataset pieDataset = new DefaultPieDataset();
            for (AmountEntry entry : entries) {
                double sum = entry.getTotal().toDouble();
                String group = entry.getName();
                // Labels longer than 35 characters are cut to 32 plus three dots, so they stay at
                // 35; for example, a 40-character category shows its first 32 characters followed
                // by "...".
                if (group.length() > 35) {
                    group = group.substring(0, 32) + "...";
                }
                // An empty name is shown as the translation of id 579; truncation only applies to
                // names over 35 characters, so it never produces an empty name.
                if (group.isEmpty()) {
                    group = resources.translateId(579);
                }
                pieDataset.setValue(group, sum);
            }
            // The three flags turn the legend and tooltips on and URL generation off.
            JFreeChart expensePieChart = ChartFactory.createPieChart(
                    resources.translateId(157), pieDataset, true, true, false);
            ChartPanel expensePanel = new ChartPanel(expensePieChart);
            LegendTitle legend = expensePieChart.getLegend();
            // The legend sits on the left, and slice labels are turned off below, so slice names
            // appear only in the legend and in tooltips.
            legend.setPosition(RectangleEdge.LEFT);
            PiePlot plot = (PiePlot) expensePieChart.getPlot();
            plot.setLabelLinksVisible(false);
            plot.setOutlineVisible(false);
            plot.setLabelGenerator(null);
            // The pattern {0} ({2}) shows the slice key and its share of the total, formatted with
            // the default locale's percent format.
            plot.setToolTipGenerator(new org.jfree.chart.labels.StandardPieToolTipGenerator("{0} ({2})",
                    NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

            // The old chart is removed before the new one is added, otherwise each refresh would
            // stack another ChartPanel; the BorderLayout makes the chart fill the holder.
            expensePieHolder.removeAll();
            expensePieHolder.setLayout(new BorderLayout());
            expensePieHolder.add(expensePanel);
            expensePieHolder.repaint();
            expensePieHolder.updateUI();
            // Paints the holder immediately through its current Graphics rather than waiting only
            // for the repaint request queued above.
            expensePieHolder.paintAll(expensePieHolder.getGraphics());

            // rebuild the revenue pie chart and both bar charts
            drawRevenuePieChart();
            drawBarChart();

            drawRevenueTables();

        } catch (Exception ex) {
            // An exception from loading or drawing is logged with no message, and any charts not
            // yet drawn in this refresh keep their previous content.
            Logger.getLogger(StatisticsPanel3.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /** Forces the next {@link #refresh()} call to rebuild the charts. */
    public final void resetCache() {
        lastPeriodStart = -1;
        lastPeriodEnd = -1;
    }

    /**
     * Builds the top-left pie from invoices in the selected window, grouped by invoice
     * designation, with the same truncation, empty-name and styling rules as the expense pie.
     */
    private void drawRevenuePieChart() {
        Date periodStartTmp = period.getFromDate();
        Date periodEndTmp = period.getToDate();


        Map<String, AmountEntry> realSums = new HashMap<>();

        //initiate some variables
        TmBetrag realSum;
        String group, text, text1;
        Date dateTmp1 = null;

        //work through all invoices
        List<RechnungDto> rDTOList = resources.getDatabase().getRechnungService().getRechnungen();
        for (RechnungDto i : rDTOList) {
            // safety check date
            text = i.getRechnungsDatum();
            text1 = text;
            dateTmp1 = InvoiceHelper.parseDate(text);
            if (dateTmp1 == null || dateTmp1.before(periodStartTmp) || dateTmp1.after(periodEndTmp)) {
                continue;
            }

            // Only a status exactly equal to "bezahlt" counts; the comparison is case-sensitive,
            // and a null status would throw, ending refresh() in its catch block.
            if (i.getRechnungsZahlungsstatus().equals("bezahlt")) {

                group = i.getRechnungsBezeichnung();
                realSum = i.getBetragBrutto().clone();
                // setZeichen(1) is called on the clone returned above, not on the amount object
                // obtained from the invoice.
                realSum.setZeichen(1);

                AmountEntry entry = realSums.get(group);
                if (entry == null) {
                    entry = new AmountEntry(group);
                    entry.addAmount(realSum);

                    realSums.put(group, entry);
                } else {
                    entry.addAmount(realSum);
                }
            }
        }

        // Slice order follows AmountEntry.sortedValues, as in the expense pie.
        List<AmountEntry> entries = AmountEntry.sortedValues(realSums);

        DefaultPieDataset pieDataset = new DefaultPieDataset();
        for (AmountEntry entry : entries) {
            double sum = entry.getTotal().toDouble();
            group = entry.getName();
            if (group.length() > 35) {
                group = group.substring(0, 32) + "...";
            }
            if (group.isEmpty()) {
                group = resources.translateId(579);
            }
            pieDataset.setValue(group, sum);
        }
        // Uses translation id 547 as the title, with legend and tooltips on and URLs off.
        JFreeChart revenuePieChart = ChartFactory.createPieChart(
                resources.translateId(547), pieDataset, true, true, false);
        ChartPanel revenuePanel = new ChartPanel(revenuePieChart);
        LegendTitle legend = revenuePieChart.getLegend();
        legend.setPosition(RectangleEdge.LEFT);
        PiePlot plot = (PiePlot) revenuePieChart.getPlot();
        plot.setLabelLinksVisible(false);
        plot.setOutlineVisible(false);
        plot.setLabelGenerator(null);
        plot.setToolTipGenerator(new org.jfree.chart.labels.StandardPieToolTipGenerator("{0} ({2})",
                NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

        // The holder is replaced and repainted in the same way as the expense pie holder.
        revenuePieHolder.removeAll();
        revenuePieHolder.setLayout(new BorderLayout());
        revenuePieHolder.add(revenuePanel);
        revenuePieHolder.repaint();
        revenuePieHolder.updateUI();
        revenuePieHolder.paintAll(revenuePieHolder.getGraphics());

    }

    /**
     * Draws the expense bar chart comparing the selected period with the
     * previous month and fills the matching table.
     */
    private void drawBarChart() {
        // prepare some values
        Map<String, TwoAmountEntry> realSums = new HashMap<>();
        // Map keys are category names; each TwoAmountEntry holds the selected window's sum in its
        // first slot and the previous month's sum in its second.
        Date startDate = period.getFromDate();
        Date endDate = period.getToDate();


        // collect data for month 1
        accumulateExpenses(realSums, startDate, endDate, 0);

        // collect data for month 2
        Date prevStartDate = InvoiceHtmlBuilder.addToDate(startDate, Calendar.MONTH, -1);
        // The comparison window starts one month before the selected start and ends at
        // InvoiceHtmlBuilder.endOfMonth of that date, so the selected end date plays no part in
        // it.
        Date prevEndDate = InvoiceHtmlBuilder.endOfMonth(prevStartDate);
        // Both windows fill the same map, so a category found in only one window still gets a row,
        // with its other slot left as a new TwoAmountEntry sets it.
        accumulateExpenses(realSums, prevStartDate, prevEndDate, 1);
        // This sorted order fixes both the table rows and the order of the bar categories.
        List<TwoAmountEntry> entries = TwoAmountEntry.sortedValues(realSums);

        // The expense comparison rows go into the table that IncomeExpensePanel2 titles "Ausgaben".
        tables.clearExpenses();
        // clearExpenses runs first, so rows from the previous refresh do not remain.
        javax.swing.table.DefaultTableModel tabModel = tables.getExpenseModel();

        // generate bar chart
        DefaultCategoryDataset barDataset = new DefaultCategoryDataset();

        // set first month series label
        String month0 = InvoiceHtmlBuilder.formatMonthYear(resources, startDate);
        // The first month label serves both as a table column header and as series 0 of the bar
        // dataset.
        tables.setMonth1Header(month0);

        String[] row;
        // The first pass adds series 0 and one table row per category: name, current sum and
        // previous sum, each with a leading space, with amounts formatted by getTmbetragToGui and
        // followed by the currency symbol.
        for (TwoAmountEntry entry : entries) {
            double sum1 = entry.getFirstAmount().toDouble();
            String group1 = entry.getName();
            if (group1.length() > 35) {
                group1 = group1.substring(0, 32) + "...";
            }
            if (group1.isEmpty()) {
                group1 = resources.translateId(579);
            }
            // The month label is the row (series) key and the group name is the column (category)
            // key; the tooltip generators return that column key.
            barDataset.addValue(sum1, month0, group1);
            row = new String[3];
            row[0] = " " + group1;
            row[1] = " " + entry.getFirstAmount().getTmbetragToGui(resources) + " " + resources.getCurrencySymbol();
            row[2] = " " + entry.getSecondAmount().getTmbetragToGui(resources) + " " + resources.getCurrencySymbol();
            tabModel.addRow(row);

        }

        // set second month series label
        String month1 = InvoiceHtmlBuilder.formatMonthYear(resources, prevStartDate);
        tables.setMonth2Header(month1);
        // Count labels are updated only after every row has been added and both headers have been
        // set.
        tables.updateCountLabels();
        // The second pass adds series 1 with the previous month's sums under the same truncated
        // names, so each category gets two adjacent bars.
        for (TwoAmountEntry entry : entries) {
            double sum1 = entry.getSecondAmount().toDouble();
            String group1 = entry.getName();
            if (group1.length() > 35) {
                group1 = group1.substring(0, 32) + "...";
            }
            if (group1.isEmpty()) {
                group1 = resources.translateId(579);
            }
            barDataset.addValue(sum1, month1, group1);
        }

        // build chart
        JFreeChart expenseBarChart = ChartFactory.createBarChart(
                resources.translateId(157) + " - " + resources.translateId(581),
                "", "", barDataset, PlotOrientation.VERTICAL, true, true, false);
        ChartPanel chartPanel = new ChartPanel(expenseBarChart);
        chartPanel.setPreferredSize(new java.awt.Dimension(300, 263));
        CategoryPlot plot = (CategoryPlot) expenseBarChart.getPlot();
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        // Series 0 (selected window) and series 1 (previous month) get the two expense colours,
        // matching the order in which the series were added.
        renderer.setSeriesPaint(0, ChartColors.C_COLOR_EXPENSE_1);
        renderer.setSeriesPaint(1, ChartColors.C_COLOR_EXPENSE_2);
        // A zero item margin makes the two bars of one category touch.
        renderer.setItemMargin(0.0);
        // Hovering a bar shows only its category name, not the amount.
        renderer.setToolTipGenerator(new ExpenseTooltipGenerator2(this));
        expenseBarHolder.removeAll();

        expenseBarHolder.setLayout(new BorderLayout());
        expenseBarHolder.add(chartPanel);
        expenseBarHolder.repaint();
        expenseBarHolder.updateUI();
        // Repaints the holder immediately, as the pie holders do.
        expenseBarHolder.paintAll(expenseBarHolder.getGraphics());
    }

    /**
     * Draws the revenue bar chart comparing the selected period with the
     * previous month and fills the matching table.
     */
    private void drawRevenueTables() {
        // prepare some values
        Map<String, TwoAmountEntry> realSums = new HashMap<>();
        // Unlike drawBarChart, the table rows here use TmBetrag.toString with a trailing space
        // instead of getTmbetragToGui, and no month headers are set on the tables.
        Date startDate = period.getFromDate();
        Date endDate = period.getToDate();


        // collect data for month 1
        accumulateRevenue(realSums, startDate, endDate, 0);

        // collect data for month 2
        Date prevStartDate = InvoiceHtmlBuilder.addToDate(startDate, Calendar.MONTH, -1);
        // The previous-month window is built in the same way as in drawBarChart, so it ignores the
        // selected end date.
        Date prevEndDate = InvoiceHtmlBuilder.endOfMonth(prevStartDate);
        accumulateRevenue(realSums, prevStartDate, prevEndDate, 1);

        List<TwoAmountEntry> entries = TwoAmountEntry.sortedValues(realSums);

        // Revenue rows go into the table that IncomeExpensePanel2 titles "Einnahmen".
        tables.clearIncome();
        // clearIncome runs before the model is filled, so only this refresh's rows remain.
        javax.swing.table.DefaultTableModel tabModel = tables.getIncomeModel();
        String[] row;

        // generate bar chart
        DefaultCategoryDataset barDataset = new DefaultCategoryDataset();

        // set first month series label
        String month0 = InvoiceHtmlBuilder.formatMonthYear(resources, startDate);

        for (TwoAmountEntry entry : entries) {
            double sum1 = entry.getFirstAmount().toDouble();
            String group1 = entry.getName();
            if (group1.length() > 35) {
                group1 = group1.substring(0, 32) + "...";
            }
            if (group1.isEmpty()) {
                group1 = resources.translateId(579);
            }
            // Series 0 holds the selected window, keyed by the month label, with the truncated
            // group name as the category.
            barDataset.addValue(sum1, month0, group1);
            row = new String[3];
            row[0] = " " + group1;
            // Amounts use TmBetrag.toString here, so their formatting can differ from the expense
            // table, which uses getTmbetragToGui.
            row[1] = " " + entry.getFirstAmount().toString() + " " + resources.getCurrencySymbol() + " ";
            row[2] = " " + entry.getSecondAmount().toString() + " " + resources.getCurrencySymbol() + " ";
            tabModel.addRow(row);

        }

        // set second month series label
        String month1 = InvoiceHtmlBuilder.formatMonthYear(resources, prevStartDate);
        // The second pass adds the previous month as series 1 under the same category names.
        for (TwoAmountEntry entry : entries) {
            double sum1 = entry.getSecondAmount().toDouble();
            String group1 = entry.getName();
            if (group1.length() > 35) {
                group1 = group1.substring(0, 32) + "...";
            }
            if (group1.isEmpty()) {
                group1 = resources.translateId(579);
            }
            barDataset.addValue(sum1, month1, group1);
        }

        // build chart
        tables.updateCountLabels();
        // The title joins translations 547 and 581, and both axis labels are empty.
        JFreeChart revenueBarChart = ChartFactory.createBarChart(
                resources.translateId(547) + " - " + resources.translateId(581),
                "", "", barDataset, PlotOrientation.VERTICAL, true, true, false);
        ChartPanel chartPanel = new ChartPanel(revenueBarChart);
        chartPanel.setPreferredSize(new java.awt.Dimension(300, 263));
        CategoryPlot plot = (CategoryPlot) revenueBarChart.getPlot();
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        // Series 0 and 1 get the two revenue colours, matching the order in which the series were
        // added.
        renderer.setSeriesPaint(0, ChartColors.C_COLOR_REVENUE_1);
        renderer.setSeriesPaint(1, ChartColors.C_COLOR_REVENUE_2);
        renderer.setItemMargin(0.0);
        // Tooltips show only the category name of the hovered bar.
        renderer.setToolTipGenerator(new RevenueTooltipGenerator(this));
        revenueBarHolder.removeAll();
        revenueBarHolder.setLayout(new BorderLayout());
        revenueBarHolder.add(chartPanel);
        revenueBarHolder.repaint();
        revenueBarHolder.updateUI();
        revenueBarHolder.paintAll(revenueBarHolder.getGraphics());
    }

    /**
     * Adds each "bezahlt" invoice dated within startDate to endDate inclusive into target, keyed
     * by designation; index 0 adds to the first slot and any other value to the second.
     */
    private void accumulateRevenue(Map<String, TwoAmountEntry> target, Date startDate, Date endDate, int index) {
        Date dateTmp1;
        String text;
        List<RechnungDto> rDTOList = resources.getDatabase().getRechnungService().getRechnungen();
        for (RechnungDto i : rDTOList) {
            // safety check date
            text = i.getRechnungsDatum();
            // Invoices whose date cannot be parsed are skipped rather than counted in either
            // window.
            dateTmp1 = InvoiceHelper.parseDate(text);
            if (dateTmp1 == null || dateTmp1.before(startDate) || dateTmp1.after(endDate)) {
                continue;
            }

            // add sums
            if (i.getRechnungsZahlungsstatus().equals("bezahlt")) {
                String group = i.getRechnungsBezeichnung();
                // setZeichen(1) below is applied to this clone, not to the amount object obtained
                // from the invoice.
                TmBetrag realSum = i.getBetragBrutto().clone();
                realSum.setZeichen(1);

                // Whichever branch runs, the amount ends up in the slot chosen by index; a new
                // entry is put into the map only the first time a designation appears.
                TwoAmountEntry entry = target.get(group);
                if (entry == null) {
                    entry = new TwoAmountEntry(group);
                    if (index == 0) {
                        entry.addFirst(realSum);
                    } else {
                        entry.addSecond(realSum);
                    }
                    target.put(group, entry);
                } else if (index == 0) {
                    entry.addFirst(realSum);
                } else {
                    entry.addSecond(realSum);
                }
            }
        }
    }

    /**
     * Expense counterpart of accumulateRevenue: keyed by category name, with no payment-status
     * check and no setZeichen call; index 0 fills the first slot and any other value the second.
     */
    private void accumulateExpenses(Map<String, TwoAmountEntry> target, Date startDate, Date endDate, int index) {
        Date dateTmp1;
        String text;
        List<AusgabeDto> EDTOList = resources.getDatabase().getDataService().getAusgaben();
        for (AusgabeDto e : EDTOList) {
            // safety check date
            text = e.getDatum();
            // Expenses whose date cannot be parsed are skipped.
            dateTmp1 = InvoiceHelper.parseDate(text);
            if (dateTmp1 == null || dateTmp1.before(startDate) || dateTmp1.after(endDate)) {
                continue;
            }

            // add sums
            String group = e.getKategoryName();
            TmBetrag realSum = e.getBetragBrutto().clone();

            // A category seen first in the second window gets a new entry whose only addition is
            // to its second slot.
            TwoAmountEntry entry = target.get(group);
            if (entry == null) {
                entry = new TwoAmountEntry(group);
                if (index == 0) {
                    entry.addFirst(realSum);
                } else {
                    entry.addSecond(realSum);
                }
                target.put(group, entry);
            } else if (index == 0) {
                entry.addFirst(realSum);
            } else {
                entry.addSecond(realSum);
            }
        }
    }
}
