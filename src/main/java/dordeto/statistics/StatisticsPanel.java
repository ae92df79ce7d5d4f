/*
 * Builds four JFreeChart views of invoice income and expenses, grouped by money account, for the
 * period chosen in the ReportPanel, and fills the income and expense comparison tables of the
 * MonthlyTablesPanel. refresh() is the entry point: it builds the expense pie itself, then calls
 * updateIncomePie, updateBottomBarChart and updateTopBarChart in that order. Each of these
 * re-reads the period dates and the full invoice or expense list from the Controller's database.
 * The bar charts compare the selected period with a period shifted by
 * InvoiceHtmlBuilder.addToDate, collecting both into one TwoAmountEntry per account through
 * accumulateExpenses or accumulateRevenue. Each chart replaces the content of one of four
 * placeholder panels that initComponents lays out in a two-row grid, and cachedVersion suppresses
 * rebuilding until the selected year changes or invalidateCache is called.
 */
package dordeto.statistics;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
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

/**
 * Panel displaying invoice and expense statistics with various chart views.
 */
public class StatisticsPanel extends javax.swing.JPanel {

    /**
     * Static, so it is shared by every instance; each construction overwrites it with translation
     * id 227.
     */
    public static String title;
    /**
     * Source of the from/to dates and of the selected year used as the cache key.
     */
    private ReportPanel period;
    /**
     * Used for translations, database access, the currency symbol and amount formatting.
     */
    private Controller resources;
    /**
     * Receives the comparison table rows and their headers from the two bar chart methods.
     */
    private MonthlyTablesPanel tableHolder;

    /**
     * Year of the last rebuild; -1 is the value invalidateCache writes to force the next refresh
     * to rebuild.
     */
    private int cachedVersion = -1;

    /**
     * initComponents runs first so the four placeholder panels exist before any chart is swapped
     * in; the constructor draws no charts, refresh must be called for that.
     */
    public StatisticsPanel(final ReportPanel reportPanel, final Controller controller, final MonthlyTablesPanel tablesPanel) {
        initComponents();
        this.period = reportPanel;
        this.resources = controller;
        this.tableHolder = tablesPanel;
        title = resources.translateId(227);
    }

    /**
     * Rebuilds all four charts and fills the comparison tables. Skips if the selection is unchanged.
     */
    public final void refresh() {
        // Only the selected year is compared, so changed from/to dates within the same year or
        // changed data do not rebuild unless invalidateCache was called first.
        if (cachedVersion == this.period.selectedYear()) {
            return;
        }
        // The year is recorded before the work, so if a build below throws, the same year is not
        // retried until invalidateCache resets it.
        cachedVersion = this.period.selectedYear();
        try {
            Date periodStart = this.period.getFromDate();
            Date periodEnd = this.period.getToDate();

            // One AmountEntry per account name; the total of every in-range expense for that
            // account accumulates in it.
            Map<String, AmountEntry> expensesByAccount = new HashMap<>();
            List<AusgabeDto> allExpenses = resources.getDatabase().getDataService().getAusgaben();
            for (AusgabeDto expense : allExpenses) {
                // Expenses whose date does not parse come back as null and are skipped; both
                // bounds are inclusive, since a date equal to the start or end is neither before
                // nor after it.
                Date expenseDate = InvoiceHelper.parseDate(expense.getDatum());
                if (expenseDate == null || expenseDate.before(periodStart) || expenseDate.after(periodEnd)) {
                    continue;
                }
                String accountName = expense.getGeldkonto();
                // The clone, not the DTO's own amount object, is what gets added into the entry.
                TmBetrag brutto = expense.getBetragBrutto().clone();
                AmountEntry existingEntry = expensesByAccount.get(accountName);
                // The first expense for an account creates its entry with that amount; later ones
                // are added to it.
                if (existingEntry == null) {
                    existingEntry = new AmountEntry(accountName);
                    existingEntry.addAmount(brutto);
                    expensesByAccount.put(accountName, existingEntry);
                } else {
                    existingEntry.addAmount(brutto);
                }
            }

            // The order of this list sets the order of slices and legend items.
            List<AmountEntry> expenseEntries = AmountEntry.sortedValues(expensesByAccount);
            DefaultPieDataset pieDataA = new DefaultPieDataset();

            for (AmountEntry entry : expenseEntries) {
                double amount = entry.getTotal().toDouble();
                String label = entry.getName();
                // Names longer than 35 characters are cut to 32 plus "...", giving exactly 35: a
                // 40-character name keeps its first 32 characters; a 35-character name is
                // unchanged.
                if (label.length() > 35) {
                    label = label.substring(0, 32) + "...";
                }
                // Checked after truncation, which never produces an empty label; an empty account
                // name gets the translated text 579.
                if (label.isEmpty()) {
                    label = resources.translateId(579);
                }
                // setValue replaces the value of an existing key, so two accounts whose shortened
                // labels coincide end up as one slice holding the later amount.
                pieDataA.setValue(label, amount);
            }

            // Arguments after the dataset turn the legend and tooltips on and URLs off.
            JFreeChart chart = ChartFactory.createPieChart(resources.translateId(157), pieDataA, true, true, false);
            ChartPanel chartPanel = new ChartPanel(chart);

            LegendTitle legend = chart.getLegend();
            legend.setPosition(RectangleEdge.LEFT);

            PiePlot plot = (PiePlot) chart.getPlot();
            plot.setLabelLinksVisible(false);
            plot.setOutlineVisible(false);
            // Removing the section labels leaves names only in the legend on the left and in
            // tooltips.
            plot.setLabelGenerator(null);
            // Tooltip shows the key and the percentage share, e.g. a slice of 250 out of a 1000
            // total reads "Rent (25%)".
            plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})",
                    NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

            // Clearing the panel and replacing its GroupLayout with BorderLayout lets the chart
            // fill the placeholder; the following calls force an immediate redraw.
            bottomPiePanel.removeAll();
            bottomPiePanel.setLayout(new BorderLayout());
            bottomPiePanel.add(chartPanel);
            bottomPiePanel.repaint();
            bottomPiePanel.updateUI();
            bottomPiePanel.paintAll(bottomPiePanel.getGraphics());

            // Income pie goes to the top row, then the expense comparison to the bottom row and
            // the income comparison to the top row.
            updateIncomePie();
            updateBottomBarChart();
            updateTopBarChart();

        } catch (Exception e) {
            Logger.getLogger(StatisticsPanel.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Call after data changes so the next refresh rebuilds even for the same year.
     */
    public final void invalidateCache() {
        cachedVersion = -1;
    }

    /**
     * Same steps as the expense pie in refresh, but for invoices, and only those whose payment
     * status equals "bezahlt".
     */
    private void updateIncomePie() {
        Date periodStart = this.period.getFromDate();
        Date periodEnd = this.period.getToDate();

        Map<String, AmountEntry> incomeByAccount = new HashMap<>();
        List<RechnungDto> allInvoices = resources.getDatabase().getRechnungService().getRechnungen();
        for (RechnungDto invoice : allInvoices) {
            Date invoiceDate = InvoiceHelper.parseDate(invoice.getRechnungsDatum());
            if (invoiceDate == null || invoiceDate.before(periodStart) || invoiceDate.after(periodEnd)) {
                continue;
            }
            // The comparison is exact and case-sensitive; any other status text excludes the
            // invoice.
            if (!invoice.getRechnungsZahlungsstatus().equals("bezahlt")) {
                continue;
            }
            String accountName = invoice.getGeldkonto();
            TmBetrag brutto = invoice.getBetragBrutto().clone();
            // setZeichen(1) is applied to each invoice amount before summing; expense amounts get
            // no such call.
            brutto.setZeichen(1);

            AmountEntry existingEntry = incomeByAccount.get(accountName);
            if (existingEntry == null) {
                existingEntry = new AmountEntry(accountName);
                existingEntry.addAmount(brutto);
                incomeByAccount.put(accountName, existingEntry);
            } else {
                existingEntry.addAmount(brutto);
            }
        }

        List<AmountEntry> incomeEntries = AmountEntry.sortedValues(incomeByAccount);
        DefaultPieDataset pieDataB = new DefaultPieDataset();

        for (AmountEntry entry : incomeEntries) {
            double amount = entry.getTotal().toDouble();
            String label = entry.getName();
            if (label.length() > 35) {
                label = label.substring(0, 32) + "...";
            }
            if (label.isEmpty()) {
                label = resources.translateId(579);
            }
            pieDataB.setValue(label, amount);
        }

        // Title uses translation id 547, the same text that opens the top bar chart's title.
        JFreeChart chart = ChartFactory.createPieChart(resources.translateId(547), pieDataB, true, true, false);
        ChartPanel chartPanel = new ChartPanel(chart);

        LegendTitle legend = chart.getLegend();
        legend.setPosition(RectangleEdge.LEFT);

        PiePlot plot = (PiePlot) chart.getPlot();
        plot.setLabelLinksVisible(false);
        plot.setOutlineVisible(false);
        plot.setLabelGenerator(null);
        plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})",
                NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

        // The top row's pie placeholder receives this chart, next to the income bar chart.
        topPiePanel.removeAll();
        topPiePanel.setLayout(new BorderLayout());
        topPiePanel.add(chartPanel);
        topPiePanel.repaint();
        topPiePanel.updateUI();
        topPiePanel.paintAll(topPiePanel.getGraphics());
    }

    /**
     * Fills the bottom bar chart and the expense table by collecting both periods into one map,
     * current period into the first amount and comparison period into the second.
     */
    private void updateBottomBarChart() {
        Map<String, TwoAmountEntry> combinedByAccount = new HashMap<>();
        Date periodStart = this.period.getFromDate();
        Date periodEnd = this.period.getToDate();

        accumulateExpenses(combinedByAccount, periodStart, periodEnd, 0);

        // Both ends of the range are shifted by the same addToDate call, so the comparison range
        // has the same shape as the selected one.
        Date prevYearStart = InvoiceHtmlBuilder.addToDate(periodStart, 1, -1);
        Date prevYearEnd = InvoiceHtmlBuilder.addToDate(periodEnd, 1, -1);
        accumulateExpenses(combinedByAccount, prevYearStart, prevYearEnd, 1);

        List<TwoAmountEntry> sortedEntries = TwoAmountEntry.sortedValues(combinedByAccount);

        // The table is emptied first so it only holds rows from this rebuild.
        tableHolder.clearExpenses();
        DefaultTableModel expenseTableModel = tableHolder.getExpenseModel();

        DefaultCategoryDataset barDataA = new DefaultCategoryDataset();
        // Series key combines translation id 37 with the year of the period start; the
        // prior-period key uses the shifted start, so the two series get different keys when the
        // years differ.
        String currentYearLabel = resources.translateId(37) + " " + InvoiceHtmlBuilder.formatYear(periodStart);
        tableHolder.setMonth1Header(currentYearLabel);

        for (TwoAmountEntry entry : sortedEntries) {
            double amount = entry.getFirstAmount().toDouble();
            String label = entry.getName();
            if (label.length() > 35) {
                label = label.substring(0, 32) + "...";
            }
            if (label.isEmpty()) {
                label = resources.translateId(579);
            }
            // addValue takes the value, the series (row key) and the category (column key); the
            // category is the shortened account label, which the tooltip generator shows.
            barDataA.addValue(amount, currentYearLabel, label);

            // Each row holds the label, the current amount and the comparison amount, each
            // formatted and followed by the currency symbol, with a leading space for padding.
            String[] tableRow = new String[3];
            tableRow[0] = " " + label;
            tableRow[1] = " " + entry.getFirstAmount().getTmbetragToGui(resources) + " " + resources.getCurrencySymbol();
            tableRow[2] = " " + entry.getSecondAmount().getTmbetragToGui(resources) + " " + resources.getCurrencySymbol();
            expenseTableModel.addRow(tableRow);
        }

        String priorYearLabel = resources.translateId(37) + " " + InvoiceHtmlBuilder.formatYear(prevYearStart);
        tableHolder.setMonth2Header(priorYearLabel);
        // Called after all rows are in the table model.
        tableHolder.updateCounts();

        // A separate second loop adds every prior-period value after all current ones, so the
        // current series is series 0 and the prior one series 1, which the paints below depend on.
        for (TwoAmountEntry entry : sortedEntries) {
            double amount = entry.getSecondAmount().toDouble();
            String label = entry.getName();
            if (label.length() > 35) {
                label = label.substring(0, 32) + "...";
            }
            if (label.isEmpty()) {
                label = resources.translateId(579);
            }
            // For an existing series/category pair addValue replaces the value, so accounts with
            // the same shortened label share one bar.
            barDataA.addValue(amount, priorYearLabel, label);
        }

        // Empty axis labels; legend and tooltips on, URLs off.
        JFreeChart chart = ChartFactory.createBarChart(resources.translateId(157) + " - " + resources.translateId(580),
                "", "", barDataA, PlotOrientation.VERTICAL, true, true, false);
        ChartPanel chartPanel = new ChartPanel(chart);
        // The preferred size is 300 by 263 pixels; the row layout still stretches the bar panel to
        // the remaining width.
        chartPanel.setPreferredSize(new Dimension(300, 263));

        CategoryPlot categoryPlot = (CategoryPlot) chart.getPlot();
        BarRenderer renderer = (BarRenderer) categoryPlot.getRenderer();
        // Series 0 is the current period and series 1 the comparison period, matching the
        // insertion order above.
        renderer.setSeriesPaint(0, ChartColors.expenseCurrent);
        renderer.setSeriesPaint(1, ChartColors.expensePrevious);
        // A zero item margin makes the two bars of one account touch.
        renderer.setItemMargin(0.0);
        renderer.setToolTipGenerator(new CategoryTooltipOne(this));

        bottomBarPanel.removeAll();
        bottomBarPanel.setLayout(new BorderLayout());
        bottomBarPanel.add(chartPanel);
        bottomBarPanel.repaint();
        bottomBarPanel.updateUI();
        bottomBarPanel.paintAll(bottomBarPanel.getGraphics());
    }

    /**
     * Mirrors updateBottomBarChart for paid invoices, filling the income table and the top bar
     * chart.
     */
    private void updateTopBarChart() {
        Map<String, TwoAmountEntry> combinedByAccount = new HashMap<>();
        Date periodStart = this.period.getFromDate();
        Date periodEnd = this.period.getToDate();

        accumulateRevenue(combinedByAccount, periodStart, periodEnd, 0);

        Date priorYearStart = InvoiceHtmlBuilder.addToDate(periodStart, 1, -1);
        Date priorYearEnd = InvoiceHtmlBuilder.addToDate(periodEnd, 1, -1);
        accumulateRevenue(combinedByAccount, priorYearStart, priorYearEnd, 1);

        List<TwoAmountEntry> sortedEntries = TwoAmountEntry.sortedValues(combinedByAccount);

        tableHolder.clearIncome();
        DefaultTableModel incomeTableModel = tableHolder.getIncomeModel();

        DefaultCategoryDataset barDataB = new DefaultCategoryDataset();
        String thisPeriodLabel = resources.translateId(37) + " " + InvoiceHtmlBuilder.formatYear(periodStart);

        for (TwoAmountEntry entry : sortedEntries) {
            double amount = entry.getFirstAmount().toDouble();
            String label = entry.getName();
            if (label.length() > 35) {
                label = label.substring(0, 32) + "...";
            }
            if (label.isEmpty()) {
                label = resources.translateId(579);
            }
            barDataB.addValue(amount, thisPeriodLabel, label);

            String[] tableRow = new String[3];
            tableRow[0] = " " + label;
            // Unlike the expense table, these cells also end with a trailing space after the
            // currency symbol.
            tableRow[1] = " " + entry.getFirstAmount().getTmbetragToGui(resources) + " " + resources.getCurrencySymbol() + " ";
            tableRow[2] = " " + entry.getSecondAmount().getTmbetragToGui(resources) + " " + resources.getCurrencySymbol() + " ";
            incomeTableModel.addRow(tableRow);
        }

        String priorPeriodLabel = resources.translateId(37) + " " + InvoiceHtmlBuilder.formatYear(priorYearStart);

        for (TwoAmountEntry entry : sortedEntries) {
            double amount = entry.getSecondAmount().toDouble();
            String label = entry.getName();
            if (label.length() > 35) {
                label = label.substring(0, 32) + "...";
            }
            if (label.isEmpty()) {
                label = resources.translateId(579);
            }
            barDataB.addValue(amount, priorPeriodLabel, label);
        }

        JFreeChart chart = ChartFactory.createBarChart(resources.translateId(547) + " - " + resources.translateId(580),
                "", "", barDataB, PlotOrientation.VERTICAL, true, true, false);
        ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new Dimension(300, 263));

        CategoryPlot categoryPlot = (CategoryPlot) chart.getPlot();
        BarRenderer renderer = (BarRenderer) categoryPlot.getRenderer();
        renderer.setSeriesPaint(0, ChartColors.incomeCurrent);
        renderer.setSeriesPaint(1, ChartColors.incomePrevious);
        renderer.setItemMargin(0.0);
        // Hover text comes from CategoryTooltipTwo, which shows the account label for either bar.
        renderer.setToolTipGenerator(new CategoryTooltipTwo(this));

        topBarPanel.removeAll();
        topBarPanel.setLayout(new BorderLayout());
        topBarPanel.add(chartPanel);
        topBarPanel.repaint();
        topBarPanel.updateUI();
        topBarPanel.paintAll(topBarPanel.getGraphics());
    }

    /**
     * Lays out two equal rows, each holding a pie placeholder at its preferred width and a bar
     * placeholder that takes the remaining width.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        topRow = new JPanel();
        topPiePanel = new JPanel();
        topBarPanel = new JPanel();
        bottomRow = new JPanel();
        bottomPiePanel = new JPanel();
        bottomBarPanel = new JPanel();

        setBackground(new Color(255, 255, 255));
        // GridLayout gives both rows the same height; the row added first becomes the top one.
        setLayout(new GridLayout(2, 1));

        topRow.setBackground(new Color(255, 255, 255));
        topPiePanel.setBackground(new Color(255, 255, 255));

        GroupLayout topPiePanelLayout = new GroupLayout(topPiePanel);
        topPiePanel.setLayout(topPiePanelLayout);
        // Placeholder gaps give the pie panel a preferred size of 425 by 150 until a chart
        // replaces its layout.
        topPiePanelLayout.setHorizontalGroup(
            topPiePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 425, Short.MAX_VALUE)
        );
        topPiePanelLayout.setVerticalGroup(
            topPiePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 150, Short.MAX_VALUE)
        );

        topBarPanel.setBackground(new Color(255, 255, 255));
        GroupLayout topBarPanelLayout = new GroupLayout(topBarPanel);
        topBarPanel.setLayout(topBarPanelLayout);
        // The bar placeholder prefers 476 pixels wide and no height; the row layout stretches it.
        topBarPanelLayout.setHorizontalGroup(
            topBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 476, Short.MAX_VALUE)
        );
        topBarPanelLayout.setVerticalGroup(
            topBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        GroupLayout topRowLayout = new GroupLayout(topRow);
        topRow.setLayout(topRowLayout);
        // The pie is pinned to its preferred width, then a related gap, then the bar panel grows
        // up to Short.MAX_VALUE.
        topRowLayout.setHorizontalGroup(
            topRowLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(topRowLayout.createSequentialGroup()
                .addComponent(topPiePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(topBarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically both panels stretch to the full row height.
        topRowLayout.setVerticalGroup(
            topRowLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(topPiePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(topBarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Added first, so the income charts fill the top half.
        add(topRow);

        bottomRow.setBackground(new Color(255, 255, 255));
        bottomPiePanel.setBackground(new Color(255, 255, 255));
        GroupLayout bottomPiePanelLayout = new GroupLayout(bottomPiePanel);
        bottomPiePanel.setLayout(bottomPiePanelLayout);
        bottomPiePanelLayout.setHorizontalGroup(
            bottomPiePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 425, Short.MAX_VALUE)
        );
        bottomPiePanelLayout.setVerticalGroup(
            bottomPiePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 150, Short.MAX_VALUE)
        );

        bottomBarPanel.setBackground(new Color(255, 255, 255));
        GroupLayout bottomBarPanelLayout = new GroupLayout(bottomBarPanel);
        bottomBarPanel.setLayout(bottomBarPanelLayout);
        bottomBarPanelLayout.setHorizontalGroup(
            bottomBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 476, Short.MAX_VALUE)
        );
        bottomBarPanelLayout.setVerticalGroup(
            bottomBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // Same horizontal arrangement as the top row, for the expense charts.
        GroupLayout bottomRowLayout = new GroupLayout(bottomRow);
        bottomRow.setLayout(bottomRowLayout);
        bottomRowLayout.setHorizontalGroup(
            bottomRowLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bottomRowLayout.createSequentialGroup()
                .addComponent(bottomPiePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bottomBarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        bottomRowLayout.setVerticalGroup(
            bottomRowLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(bottomPiePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(bottomBarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Added second, so the expense charts fill the bottom half.
        add(bottomRow);
    }

    /**
     * Adds each paid invoice in the range to its account's entry, into the first amount for slot 0
     * and into the second for any other slot; it reads the full invoice list on each call, so one
     * bar chart fetches it twice.
     */
    private void accumulateRevenue(Map<String, TwoAmountEntry> combinedByAccount, Date periodFrom, Date periodTo, int slot) {
        List<RechnungDto> allInvoices = resources.getDatabase().getRechnungService().getRechnungen();
        for (RechnungDto invoice : allInvoices) {
            Date invoiceDate = InvoiceHelper.parseDate(invoice.getRechnungsDatum());
            if (invoiceDate == null || invoiceDate.before(periodFrom) || invoiceDate.after(periodTo)) {
                continue;
            }
            if (!invoice.getRechnungsZahlungsstatus().equals("bezahlt")) {
                continue;
            }
            String accountName = invoice.getGeldkonto();
            TmBetrag brutto = invoice.getBetragBrutto().clone();
            brutto.setZeichen(1);

            TwoAmountEntry existingEntry = combinedByAccount.get(accountName);
            if (existingEntry == null) {
                existingEntry = new TwoAmountEntry(accountName);
                // Only 0 selects the first amount; every other slot value goes to the second.
                if (slot == 0) {
                    existingEntry.addFirst(brutto);
                } else {
                    existingEntry.addSecond(brutto);
                }
                combinedByAccount.put(accountName, existingEntry);
            } else if (slot == 0) {
                existingEntry.addFirst(brutto);
            } else {
                existingEntry.addSecond(brutto);
            }
        }
    }

    /**
     * Same accumulation as accumulateRevenue, for expenses, with no payment-status filter and no
     * setZeichen call.
     */
    private void accumulateExpenses(Map<String, TwoAmountEntry> combinedByAccount, Date periodFrom, Date periodTo, int slot) {
        List<AusgabeDto> expenses = resources.getDatabase().getDataService().getAusgaben();
        for (AusgabeDto expense : expenses) {
            Date ausgabenDate = InvoiceHelper.parseDate(expense.getDatum());
            if (ausgabenDate == null || ausgabenDate.before(periodFrom) || ausgabenDate.after(periodTo)) {
                continue;
            }
            String accountName = expense.getGeldkonto();
            TmBetrag brutto = expense.getBetragBrutto().clone();

            TwoAmountEntry existingEntry = combinedByAccount.get(accountName);
            if (existingEntry == null) {
                existingEntry = new TwoAmountEntry(accountName);
                if (slot == 0) {
                    existingEntry.addFirst(brutto);
                } else {
                    existingEntry.addSecond(brutto);
                }
                combinedByAccount.put(accountName, existingEntry);
            } else if (slot == 0) {
                existingEntry.addFirst(brutto);
            } else {
                existingEntry.addSecond(brutto);
            }
        }
    }

    /**
     * Placeholder panels created in initComponents; each chart method clears one of them and puts
     * its new chart in.
     */
    private JPanel bottomBarPanel;
    private JPanel bottomPiePanel;
    private JPanel bottomRow;
    private JPanel topBarPanel;
    private JPanel topPiePanel;
    private JPanel topRow;
}
