/*
 * Builds a two-row statistics view for the report model's date range. The top row shows paid
 * invoice revenue per customer and the bottom row shows expenses per supplier. Each row has a pie
 * chart of the current range and a bar chart comparing it with the range shifted back one calendar
 * year. refresh() is the entry point: it rebuilds all four charts only when the model's selected
 * year differs from the last one built, and resetVersion() clears that cache. The bar-chart
 * builders also refill the customer and supplier tables of the shared CustomerSupplierPanel, and
 * each chart is created anew and swapped into its placeholder panel.
 */
package dordeto.statistics;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.text.NumberFormat;
import java.util.Calendar;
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

public class StatisticsPanel2 extends JPanel {

    /**
     * Static, so it is shared by every instance; each constructor call overwrites it with two
     * translated texts joined by " / ".
     */
    public static String title;
    private ReportModel range;
    private Controller app;
    private CustomerSupplierPanel tableView;
    /**
     * Selected year of the last rebuild. The starting value of -1 makes the first refresh() build
     * the charts, unless the model itself reports -1.
     */
    private int lastVersion = -1;
    private JPanel topRow;
    private JPanel revenuePie;
    private JPanel revenueBar;
    private JPanel bottomRow;
    private JPanel expensePie;
    private JPanel expenseBar;

    /**
     * Sets up four empty placeholder panels that refresh() later fills with charts. app is
     * dereferenced at once for the title, so it must not be null; range and tableView are only
     * used from refresh() on.
     */
    public StatisticsPanel2(ReportModel range, Controller app, CustomerSupplierPanel tableView) {
        topRow      = new JPanel();
        revenuePie  = new JPanel();
        revenueBar  = new JPanel();
        bottomRow   = new JPanel();
        expensePie  = new JPanel();
        expenseBar  = new JPanel();

        setBackground(new Color(255, 255, 255));
        // Two rows of equal height, filled in add order: the revenue row first, then the expense
        // row.
        setLayout(new GridLayout(2, 1));

        topRow.setBackground(new Color(255, 255, 255));

        revenuePie.setBackground(new Color(255, 255, 255));

        // The pie placeholder asks for 425 pixels of width and 150 of height until a chart
        // replaces this layout.
        GroupLayout revenuePieLayout = new GroupLayout(revenuePie);
        revenuePie.setLayout(revenuePieLayout);
        revenuePieLayout.setHorizontalGroup(
            revenuePieLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 425, Short.MAX_VALUE)
        );
        revenuePieLayout.setVerticalGroup(
            revenuePieLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 150, Short.MAX_VALUE)
        );

        revenueBar.setBackground(new Color(255, 255, 255));

        GroupLayout revenueBarLayout = new GroupLayout(revenueBar);
        revenueBar.setLayout(revenueBarLayout);
        revenueBarLayout.setHorizontalGroup(
            revenueBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 476, Short.MAX_VALUE)
        );
        // The bar placeholder has a preferred height of 0 but may grow without limit, so the row's
        // height governs it.
        revenueBarLayout.setVerticalGroup(
            revenueBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        GroupLayout topRowLayout = new GroupLayout(topRow);
        topRow.setLayout(topRowLayout);
        // The pie is held at its preferred width, while the bar chart takes all remaining
        // horizontal space after a related gap.
        topRowLayout.setHorizontalGroup(
            topRowLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(topRowLayout.createSequentialGroup()
                    .addComponent(revenuePie, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(revenueBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Both cells stretch vertically to the full row height.
        topRowLayout.setVerticalGroup(
            topRowLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(revenuePie, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(revenueBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        add(topRow);

        bottomRow.setBackground(new Color(255, 255, 255));

        expensePie.setBackground(new Color(255, 255, 255));

        // The bottom row repeats the top row's sizes so the expense charts line up with the
        // revenue charts.
        GroupLayout expensePieLayout = new GroupLayout(expensePie);
        expensePie.setLayout(expensePieLayout);
        expensePieLayout.setHorizontalGroup(
            expensePieLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 425, Short.MAX_VALUE)
        );
        expensePieLayout.setVerticalGroup(
            expensePieLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 150, Short.MAX_VALUE)
        );

        expenseBar.setBackground(new Color(255, 255, 255));

        GroupLayout expenseBarLayout = new GroupLayout(expenseBar);
        expenseBar.setLayout(expenseBarLayout);
        expenseBarLayout.setHorizontalGroup(
            expenseBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 476, Short.MAX_VALUE)
        );
        expenseBarLayout.setVerticalGroup(
            expenseBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        GroupLayout bottomRowLayout = new GroupLayout(bottomRow);
        bottomRow.setLayout(bottomRowLayout);
        bottomRowLayout.setHorizontalGroup(
            bottomRowLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(bottomRowLayout.createSequentialGroup()
                    .addComponent(expensePie, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(expenseBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        bottomRowLayout.setVerticalGroup(
            bottomRowLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(expensePie, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(expenseBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        add(bottomRow);

        this.range = range;
        this.app = app;
        this.tableView = tableView;
        // The panel title combines the same translated texts used as the revenue and expense pie
        // titles.
        title = this.app.translateId(55) + " / " +
                this.app.translateId(1322);
    }


    /**
     * Rebuilds the expense pie inline, then the other three charts through helpers. It does
     * nothing when the selected year is unchanged since the last call, so changes to the data in
     * the same year show only after resetVersion().
     */
    public final void refresh() {
        if (lastVersion == range.selectedYear()) {
            return;
        }
        // The version is stored before the build, so if an exception aborts the build, later calls
        // for the same year still return early.
        lastVersion = range.selectedYear();

        try {
            Date dateFrom  = range.getFromDate();
            Date dateUntil = range.getToDate();
            Map<String, AmountEntry> services = new HashMap<>();

            // Sums gross expense amounts per supplier name over the current range, the same way
            // updateRevenuePie does for customers.
            for (AusgabeDto service : app.getDatabase().getDataService().getAusgaben()) {
                String invoiceDateString = service.getDatum();
                Date invoiceDate = InvoiceHelper.parseDate(invoiceDateString);

                // Both range ends are inclusive: a date equal to dateFrom or dateUntil is counted.
                // Entries whose date string does not parse to a date are skipped.
                if ((invoiceDate != null) && !invoiceDate.before(dateFrom) && !invoiceDate.after(dateUntil)) {
                    String company   = service.getEmpName1();
                    TmBetrag amount  = service.getBetragBrutto().clone();

                    // Entries with the same name share one AmountEntry. A null name is a valid
                    // HashMap key and is grouped like any other.
                    AmountEntry entry = services.get(company);
                    if (entry == null) {
                        entry = new AmountEntry(company);
                        entry.addAmount(amount);
                        services.put(company, entry);
                    } else {
                        entry.addAmount(amount);
                    }
                }
            }

            // The pie's slices and legend follow the order returned here, because
            // DefaultPieDataset keeps insertion order.
            List<AmountEntry> sortedValues = AmountEntry.sortedValues(services);
            DefaultPieDataset dataset = new DefaultPieDataset();
            for (AmountEntry entry : sortedValues) {
                double amount = entry.getTotal().toDouble();
                String label = entry.getName();
                // A null or empty name is shown under a translated fallback label.
                if ((label == null) || label.isEmpty()) {
                    label = app.translateId(579);
                }
                // Long names are cut to 35 characters in total. For example, a 40-character name
                // keeps its first 32 characters plus "...", giving 35.
                if (label.length() > 35) {
                    label = label.substring(0, 32) + "...";
                }
                dataset.setValue(label, amount);
            }

            // Creates a pie chart with a legend and tooltips, and without URLs.
            JFreeChart pieChart = ChartFactory.createPieChart(app.translateId(1322), dataset, true, true, false);
            ChartPanel pieGraphic = new ChartPanel(pieChart);

            LegendTitle legend = pieChart.getLegend();
            // The legend on the left is the only place slice names appear, because slice labels
            // are turned off below.
            legend.setPosition(RectangleEdge.LEFT);

            @SuppressWarnings("unchecked")
            PiePlot fPlot = (PiePlot) pieChart.getPlot();
            fPlot.setLabelLinksVisible(false);
            fPlot.setOutlineVisible(false);
            // A null label generator removes the labels drawn next to slices.
            fPlot.setLabelGenerator(null);
            // The tooltip shows the key and its percentage share. For example, slices of 300 and
            // 100 give "Name (75%)" for the first.
            fPlot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

            expensePie.removeAll();
            // The placeholder's GroupLayout is replaced so the ChartPanel fills the whole panel in
            // BorderLayout's centre.
            expensePie.setLayout(new BorderLayout());
            expensePie.add(pieGraphic);
            expensePie.repaint();
            expensePie.updateUI();
            // Paints at once with the panel's current Graphics, rather than waiting only for the
            // repaint request queued above.
            expensePie.paintAll(expensePie.getGraphics());

            // The expense chart runs after the revenue chart because it sets the month headers and
            // the row counts of both tables.
            updateRevenuePie();
            updateRevenueChart();
            updateExpenseChart();
        } catch (Exception ex) {
            // Any failure is logged at SEVERE and otherwise swallowed. Charts already swapped in
            // before the failure stay, and later ones keep their old content.
            Logger.getLogger(StatisticsPanel2.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Forces the next refresh() to rebuild even if the selected year has not changed.
     */
    public final void resetVersion() {
        lastVersion = -1;
    }

    /**
     * Builds the revenue pie from paid invoices in the current range, grouped by customer name,
     * using the same labelling and styling as the expense pie.
     */
    private void updateRevenuePie(){
        Date dateFrom  = range.getFromDate();
        Date dateUntil = range.getToDate();
        Map<String, AmountEntry> amounts = new HashMap<>();

        for (RechnungDto invoice : app.getDatabase().getRechnungService().getRechnungen()) {
            String invoiceDateString = invoice.getRechnungsDatum();
            Date invoiceDate = InvoiceHelper.parseDate(invoiceDateString);

            // Only invoices whose payment status equals "bezahlt" count. The status is compared by
            // calling equals on it, so an in-range invoice with a null status throws, and
            // refresh() then logs the exception.
            if ((invoiceDate != null) && !invoiceDate.before(dateFrom) && !invoiceDate.after(dateUntil) && invoice.getRechnungsZahlungsstatus().equals("bezahlt")) {
                String customer  = invoice.getKundenName1();
                TmBetrag amount = invoice.getBetragBrutto().clone();
                // Works on the clone() result and sets zeichen to 1 on it before summing.
                amount.setZeichen(1);

                AmountEntry entry = amounts.get(customer);
                if (entry == null) {
                    entry = new AmountEntry(customer);
                    entry.addAmount(amount);
                    amounts.put(customer, entry);
                } else {
                    entry.addAmount(amount);
                }
            }
        }

        List<AmountEntry> sortedValues = AmountEntry.sortedValues(amounts);
        DefaultPieDataset dataset = new DefaultPieDataset();
        for (AmountEntry entry : sortedValues) {
            double amount = entry.getTotal().toDouble();
            String label = entry.getName();
            if ((label == null) || label.isEmpty()) {
                label = app.translateId(579);
            }
            if (label.length() > 35) {
                label = label.substring(0, 32) + "...";
            }
            dataset.setValue(label, amount);
        }

        JFreeChart pieChart = ChartFactory.createPieChart(app.translateId(55), dataset, true, true, false);
        ChartPanel pieGraphic = new ChartPanel(pieChart);

        LegendTitle legend = pieChart.getLegend();
        legend.setPosition(RectangleEdge.LEFT);

        @SuppressWarnings("unchecked")
        PiePlot fPlot = (PiePlot) pieChart.getPlot();
        fPlot.setLabelLinksVisible(false);
        fPlot.setOutlineVisible(false);
        fPlot.setLabelGenerator(null);
        fPlot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

        revenuePie.removeAll();
        revenuePie.setLayout(new BorderLayout());
        revenuePie.add(pieGraphic);
        revenuePie.repaint();
        revenuePie.updateUI();
        revenuePie.paintAll(revenuePie.getGraphics());
    }

    /**
     * Compares revenue per customer between the current range and the previous-year range. It
     * fills the revenue bar chart and refills the customer table with one row per customer.
     */
    private void updateRevenueChart() {
        Map<String, TwoAmountEntry> amounts = new HashMap<>();
        Date dateFrom   = range.getFromDate();
        Date dateUntil  = range.getToDate();

        // Index 0 routes the current range's amounts to the first slot of each entry; the call at
        // 342 fills the second slot.
        accumulateRevenue(amounts, dateFrom, dateUntil, 0);

        // The comparison range is the current range with -1 applied to Calendar.YEAR on both ends.
        Date previousFrom = InvoiceHtmlBuilder.addToDate(dateFrom, Calendar.YEAR, -1);
        Date previousUntil = InvoiceHtmlBuilder.addToDate(dateUntil, Calendar.YEAR, -1);

        // This reuses the same map, so a customer with invoices in both ranges ends up in a single
        // entry with both slots filled. A customer with invoices only in the earlier range gets an
        // entry on which only addSecond was called.
        accumulateRevenue(amounts, previousFrom, previousUntil, 1);

        List<TwoAmountEntry> sortedValues = TwoAmountEntry.sortedValues(amounts);
        // Old rows are removed first; without this, each rebuild would append its rows after the
        // previous ones.
        tableView.clearCustomerRows();
        DefaultTableModel tableModel = tableView.customerModel();
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        // The series key joins translated text with the year of dateFrom. It is also the legend
        // entry for the current-range bars.
        String month1 = app.translateId(37) + " " + InvoiceHtmlBuilder.formatYear(dateFrom);
        for (TwoAmountEntry entry : sortedValues) {
            double amount = entry.getFirstAmount().toDouble();
            String label = entry.getName();
            if ((label == null) || label.isEmpty()) {
                label = app.translateId(579);
            }
            if (label.length() > 35) {
                label = label.substring(0, 32) + "...";
            }
            // Every current-range value is added before any previous-year value, so this key
            // becomes row 0 of the dataset. This keeps series 0 matched to the current-year colour
            // below.
            dataset.addValue(amount, month1, label);
            String month1Value = " " + entry.getFirstAmount().getTmbetragToGui(app) + " " + app.getCurrencySymbol();
            String month2Value = " " + entry.getSecondAmount().getTmbetragToGui(app) + " " + app.getCurrencySymbol();
            // Each table row holds the label, the current amount and the previous amount, each
            // formatted for display with the currency symbol.
            tableModel.addRow(new String[]{" " + label, month1Value, month2Value});
        }

        // This series is labelled with the year of the shifted start date.
        String month2 = app.translateId(37) + " " + InvoiceHtmlBuilder.formatYear(previousFrom);
        for (TwoAmountEntry entry : sortedValues) {
            double amount = entry.getSecondAmount().toDouble();
            String label = entry.getName();
            if ((label == null) || label.isEmpty()) {
                label = app.translateId(579);
            }
            if (label.length() > 35) {
                label = label.substring(0, 32) + "...";
            }
            // Using the same label as the column key places both years' bars for a customer side
            // by side in one category.
            dataset.addValue(amount, month2, label);
        }

        // Empty category and value axis labels; the legend and tooltips are on, and URLs are off.
        JFreeChart barChart = ChartFactory.createBarChart(app.translateId(55) + " - " +
            app.translateId(580), "", "", dataset, PlotOrientation.VERTICAL, true, true, false);
        ChartPanel barGraphic = new ChartPanel(barChart);
        barGraphic.setPreferredSize(new Dimension(300, 263));

        @SuppressWarnings("unchecked")
        CategoryPlot plot = (org.jfree.chart.plot.CategoryPlot) barChart.getPlot();

        @SuppressWarnings("unchecked")
        BarRenderer br = (BarRenderer) plot.getRenderer();
        // Series indices follow the order in which the row keys were first added: 0 is the current
        // range and 1 is the previous year.
        br.setSeriesPaint(0, ChartColors.REVENUE_CURRENT_YEAR);
        br.setSeriesPaint(1, ChartColors.REVENUE_PREVIOUS_YEAR);
        // A margin of zero makes the two bars of a category touch.
        br.setItemMargin(0.0);
        // Tooltips show only the customer label, not the amount or year.
        br.setToolTipGenerator(new InvoiceTooltipGenerator());

        revenueBar.removeAll();
        revenueBar.setLayout(new BorderLayout());
        revenueBar.add(barGraphic);
        revenueBar.repaint();
        revenueBar.updateUI();
        revenueBar.paintAll(revenueBar.getGraphics());
    }

    /**
     * Builds the expense counterpart of updateRevenueChart from every expense, with no
     * payment-status filter. It also sets both year headers of the shared table panel and its row
     * counts.
     */
    private void updateExpenseChart() {
        Map<String, TwoAmountEntry> services = new HashMap<>();
        Date dateFrom   = range.getFromDate();
        Date dateUntil  = range.getToDate();

        accumulateExpenses(services, dateFrom, dateUntil, 0);

        Date previousFrom = InvoiceHtmlBuilder.addToDate(dateFrom, Calendar.YEAR, -1);
        Date previousUntil = InvoiceHtmlBuilder.addToDate(dateUntil, Calendar.YEAR, -1);

        accumulateExpenses(services, previousFrom, previousUntil, 1);

        List<TwoAmountEntry> sortedValues = TwoAmountEntry.sortedValues(services);
        tableView.clearSupplierRows();
        DefaultTableModel tableModel = tableView.supplierModel();
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        String month1 = app.translateId(37) + " " + InvoiceHtmlBuilder.formatYear(dateFrom);
        // The header is set before rows are added, and it uses the same text as the chart's
        // current-range series key.
        tableView.setMonth1Header(month1);
        for (TwoAmountEntry entry : sortedValues) {
            double amount = entry.getFirstAmount().toDouble();
            String label = entry.getName();
            if ((label == null) || label.isEmpty()) {
                label = app.translateId(579);
            }
            if (label.length() > 35) {
                label = label.substring(0, 32) + "...";
            }
            dataset.addValue(amount, month1, label);
            String month1Value = " " + entry.getFirstAmount().getTmbetragToGui(app) + " " + app.getCurrencySymbol();
            String month2Value = " " + entry.getSecondAmount().getTmbetragToGui(app) + " " + app.getCurrencySymbol();

            tableModel.addRow(new String[]{" " + label, month1Value, month2Value});
        }

        String month2 = app.translateId(37) + " " + InvoiceHtmlBuilder.formatYear(previousFrom);
        tableView.setMonth2Header(month2);
        // Called once the supplier rows are in place, so the counts reflect this rebuild.
        tableView.updateRowCounts();
        for (TwoAmountEntry entry : sortedValues) {
            double amount = entry.getSecondAmount().toDouble();
            String label = entry.getName();
            if ((label == null) || label.isEmpty()) {
                label = app.translateId(579);
            }
            if (label.length() > 35) {
                label = label.substring(0, 32) + "...";
            }
            dataset.addValue(amount, month2, label);
        }

        JFreeChart barChart = ChartFactory.createBarChart(app.translateId(1322) + " - " +
                app.translateId(580), "", "", dataset, PlotOrientation.VERTICAL, true, true, false);
        ChartPanel barGraphic = new ChartPanel(barChart);
        barGraphic.setPreferredSize(new Dimension(300, 263));

        @SuppressWarnings("unchecked")
        CategoryPlot plot = (CategoryPlot) barChart.getPlot();

        @SuppressWarnings("unchecked")
        BarRenderer br = (BarRenderer) plot.getRenderer();
        // Expense bars use their own pair of colours so they can be told apart from the revenue
        // chart.
        br.setSeriesPaint(0, ChartColors.EXPENSES_CURRENT_YEAR);
        br.setSeriesPaint(1, ChartColors.EXPENSES_PREVIOUS_YEAR);
        br.setItemMargin(0.0);
        br.setToolTipGenerator(new ExpenseTooltipGenerator());

        expenseBar.removeAll();
        expenseBar.setLayout(new BorderLayout());
        expenseBar.add(barGraphic);
        expenseBar.repaint();
        expenseBar.updateUI();
        expenseBar.paintAll(expenseBar.getGraphics());
    }

    /**
     * Adds the paid invoices dated within the given inclusive range to amounts, keyed by customer
     * name. The amounts go to the first slot when monthIndex is 0 and to the second slot for any
     * other value.
     */
    private void accumulateRevenue(Map<String, TwoAmountEntry> amounts, Date dateFrom, Date dateUntil, int monthIndex) {
        for (RechnungDto invoice : app.getDatabase().getRechnungService().getRechnungen()) {
            String invoiceDateString = invoice.getRechnungsDatum();
            Date invoiceDate = InvoiceHelper.parseDate(invoiceDateString);

            if ((invoiceDate != null) && !invoiceDate.before(dateFrom) && !invoiceDate.after(dateUntil) && invoice.getRechnungsZahlungsstatus().equals("bezahlt")) {
                String customer  = invoice.getKundenName1();
                TmBetrag amount = invoice.getBetragBrutto().clone();

                // Same treatment as in updateRevenuePie: zeichen is set to 1 on the clone() result
                // before it is added.
                amount.setZeichen(1);

                // The entry is created on the first sighting of a name and stored in the map;
                // later amounts for that name are added to the existing entry.
                TwoAmountEntry entry = amounts.get(customer);
                if (entry == null) {
                    entry = new TwoAmountEntry(customer);
                    if (monthIndex == 0) {
                        entry.addFirst(amount);
                    } else {
                        entry.addSecond(amount);
                    }

                    amounts.put(customer, entry);
                } else {
                    if (monthIndex == 0) {
                        entry.addFirst(amount);
                    } else {
                        entry.addSecond(amount);
                    }
                }
            }
        }
    }

    /**
     * Adds the expenses dated within the given inclusive range to services, keyed by supplier
     * name, with the same slot choice by monthIndex as accumulateRevenue.
     */
    private void accumulateExpenses(Map<String, TwoAmountEntry> services, Date dateFrom, Date dateUntil, int monthIndex) {
        for (AusgabeDto service : app.getDatabase().getDataService().getAusgaben()) {
            String invoiceDateString = service.getDatum();
            Date invoiceDate = InvoiceHelper.parseDate(invoiceDateString);

            if ((invoiceDate != null) && !invoiceDate.before(dateFrom) && !invoiceDate.after(dateUntil)) {
                String company   = service.getEmpName1();
                // A null name is grouped under the empty string here, unlike the expense pie,
                // which keeps the null key. Both cases still display under the translated fallback
                // label.
                if (company == null) {
                    company = "";
                }
                TmBetrag amount  = service.getBetragBrutto().clone();

                TwoAmountEntry entry = services.get(company);
                if (entry == null) {
                    entry = new TwoAmountEntry(company);
                    if (monthIndex == 0) {
                        entry.addFirst(amount);
                    } else {
                        entry.addSecond(amount);
                    }

                    services.put(company, entry);
                } else {
                    if (monthIndex == 0) {
                        entry.addFirst(amount);
                    } else {
                        entry.addSecond(amount);
                    }
                }
            }
        }
    }
}
