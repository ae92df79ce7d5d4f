package dordeto.statistics;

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
import dordeto.util.AmountEntry;
import dordeto.util.ChartColors;
import dordeto.util.TwoAmountEntry;
import dordeto.dto.RechnungDto;
import dordeto.dto.TmBetrag;
import dordeto.ui.InvoiceHelper;

/**
 * Statistik-Panel mit Kreis- und Balkendiagrammen zu den Rechnungen
 * im gewaehlten Zeitraum.
 */
public class StatisticsPanel4 extends JPanel {

    /* Localized display strings for UI IDs, filled in the constructor */
    /** localized title text */
    public static String title;
    /** year of the last refresh; -1 forces the next refresh to reload */
    private int lastRefreshKey = -1;
    /** time period panel reference */
    private ReportPanel period;
    /** Application controller */
    private Controller app;
    /** top row panel: pie chart (left) and bar chart (right) */
    private JPanel topRow = new JPanel();
    /** holder for pie chart in top row */
    private JPanel pieByStatusHolder = new JPanel();
    /** holder for bar chart by invoice description in top row */
    private JPanel barByStatusHolder = new JPanel();
    /** bottom row panel: empty pie chart (left) and customer bar chart (right) */
    private JPanel bottomRow = new JPanel();
    /** Constructor.
     * @param original panel providing the reporting period
     * @param app      Application Controller */
    public StatisticsPanel4(ReportPanel original, Controller app) {
        this.setBackground(new java.awt.Color(255, 255, 255));
        // The two rows share the height equally, with charts in the top row and charts in the
        // bottom row.
        this.setLayout(new GridLayout(2, 1));
        this.topRow.setBackground(new java.awt.Color(255, 255, 255));
        this.pieByStatusHolder.setBackground(new java.awt.Color(255, 255, 255));
        // A gap of 425 wide and 150 high only reserves size until refresh swaps this layout for a
        // BorderLayout holding a chart.
        GroupLayout pieByStatusHolderLayout = new GroupLayout(this.pieByStatusHolder);
        this.pieByStatusHolder.setLayout(pieByStatusHolderLayout);
        pieByStatusHolderLayout.setHorizontalGroup(
                pieByStatusHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addGap(0, 425, Short.MAX_VALUE)
        );
        pieByStatusHolderLayout.setVerticalGroup(
                pieByStatusHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addGap(0, 150, Short.MAX_VALUE)
        );
        this.barByStatusHolder.setBackground(new java.awt.Color(255, 255, 255));
        GroupLayout barByStatusHolderLayout = new GroupLayout(this.barByStatusHolder);
        this.barByStatusHolder.setLayout(barByStatusHolderLayout);
        barByStatusHolderLayout.setHorizontalGroup(
                barByStatusHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addGap(0, 476, Short.MAX_VALUE)
        );
        // A minimum height of zero lets this holder stretch to the row height and shrink fully.
        barByStatusHolderLayout.setVerticalGroup(
                barByStatusHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addGap(0, 0, Short.MAX_VALUE)
        );
        GroupLayout topRowLayout = new GroupLayout(this.topRow);
        this.topRow.setLayout(topRowLayout);
        topRowLayout.setHorizontalGroup(
                topRowLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addGroup(topRowLayout.createSequentialGroup().
                                addComponent(this.pieByStatusHolder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                                addComponent(this.barByStatusHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        topRowLayout.setVerticalGroup(
                topRowLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addComponent(this.pieByStatusHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                        addComponent(this.barByStatusHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        this.add(this.topRow);
        this.bottomRow.setBackground(new java.awt.Color(255, 255, 255));
        // This runs before the field declaration further down in the source, but it still works
        // because field initializers run before the constructor body.
        this.pieEmptyHolder.setBackground(new java.awt.Color(255, 255, 255));
        GroupLayout pieEmptyHolderLayout1 = new GroupLayout(this.pieEmptyHolder);
        this.pieEmptyHolder.setLayout(pieEmptyHolderLayout1);
        pieEmptyHolderLayout1.setHorizontalGroup(
                pieEmptyHolderLayout1.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addGap(0, 425, Short.MAX_VALUE)
        );
        pieEmptyHolderLayout1.setVerticalGroup(
                pieEmptyHolderLayout1.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addGap(0, 150, Short.MAX_VALUE)
        );
        this.barByCustomerHolder.setBackground(new java.awt.Color(255, 255, 255));
        GroupLayout barByCustomerHolderLayout = new GroupLayout(this.barByCustomerHolder);
        this.barByCustomerHolder.setLayout(barByCustomerHolderLayout);
        barByCustomerHolderLayout.setHorizontalGroup(
                barByCustomerHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addGap(0, 476, Short.MAX_VALUE)
        );
        barByCustomerHolderLayout.setVerticalGroup(
                barByCustomerHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addGap(0, 0, Short.MAX_VALUE)
        );
        GroupLayout bottomRowLayout = new GroupLayout(this.bottomRow);
        this.bottomRow.setLayout(bottomRowLayout);
        bottomRowLayout.setHorizontalGroup(
                bottomRowLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addGroup(bottomRowLayout.createSequentialGroup().
                                addComponent(this.pieEmptyHolder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                                addComponent(this.barByCustomerHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        bottomRowLayout.setVerticalGroup(
                bottomRowLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addComponent(this.pieEmptyHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                        addComponent(this.barByCustomerHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        this.add(this.bottomRow);
        this.period = original;
        this.app = app;

        // get localized strings
        title = this.app.translateId(200);
    }
    /**
     * This is the holder for the always-empty pie chart in the bottom row.
     */
    private JPanel pieEmptyHolder = new JPanel();
    /** holder for customer bar chart in bottom row */
    private JPanel barByCustomerHolder = new JPanel();

    /**
     * Daten holen
     */
    public final void refresh() {
        // The cache key is only the year, so selecting a different from/to range within the same
        // year does not reload until resetRefreshKey is called.
        if (lastRefreshKey == period.selectedYear()) {
            return;
        }
        lastRefreshKey = period.selectedYear();
        try {
            // Both bounds are inclusive, because only dates strictly before von or strictly after
            // bis are skipped.
            Date von = period.getFromDate();
            Date bis = period.getToDate();
            String rechnungsDatum;
            // hash class, to summarize amounts by invoice status
            Map<String, AmountEntry> hash = new HashMap<>();
            List<RechnungDto> rechnungenListe = this.app.getDatabase().getRechnungService().getRechnungen();
            for (RechnungDto rechnung : rechnungenListe) {
                rechnungsDatum = rechnung.getRechnungsDatum();
                Date eigenesDatum = InvoiceHelper.parseDate(rechnungsDatum);
                // Invoices whose date cannot be parsed are left out of every chart.
                if (eigenesDatum != null) {
                    if (eigenesDatum.before(von) || eigenesDatum.after(bis)) {
                        continue;
                    }
                } else {
                    continue;
                }
                // Any status other than the three compared below, including "bezahlt", falls into
                // this default label.
                String zahlungsStatus = this.app.translateId(573);
                // The comparisons are exact and case-sensitive, and a null status would throw and
                // be caught by the outer handler.
                if (rechnung.getRechnungsZahlungsstatus().equals("offen")) {
                    zahlungsStatus = this.app.translateId(583);
                } else if (rechnung.getRechnungsZahlungsstatus().equals("storniert")) {
                    zahlungsStatus = this.app.translateId(584);
                } else if (rechnung.getRechnungsZahlungsstatus().equals("Umtausch")) {
                    zahlungsStatus = this.app.translateId(170);
                }
                // add to status's amount entry
                TmBetrag amount = rechnung.getBetragBrutto().clone();
                // A clone is taken so forcing the sign to positive does not change the stored
                // invoice, and credits then add to the total as positive values.
                amount.setZeichen(1);
                AmountEntry entry = hash.get(zahlungsStatus);
                if (entry == null) {
                    AmountEntry newAmountEntry = new AmountEntry(zahlungsStatus);
                    newAmountEntry.addAmount(amount);
                    hash.put(zahlungsStatus, newAmountEntry);
                } else {
                    entry.addAmount(amount);
                }
            }
            // If there are no invoices in the period, the dataset stays empty and the pie shows no
            // slices.
            List<AmountEntry> list = AmountEntry.sortedValues(hash);

            // build the pie chart
            DefaultPieDataset piedataset = new DefaultPieDataset();
            for (AmountEntry statusSum : list) {
                double value = statusSum.getTotal().toDouble();
                String categoryName = statusSum.getName();
                // Long names are cut to 32 characters plus "...", making 35 in total, so a
                // 40-character name becomes its first 32 characters followed by "...".
                if (categoryName.length() > 35) {
                    categoryName = categoryName.substring(0, 32) + "...";
                }
                // An empty name gets a translated placeholder, because an empty key would be
                // indistinguishable in the legend.
                if (categoryName.isEmpty()) {
                    categoryName = this.app.translateId(579);
                }
                // If two long names shorten to the same text, setValue overwrites the earlier
                // slice instead of adding to it.
                piedataset.setValue(categoryName, value);
            }

            JFreeChart chart = ChartFactory.createPieChart(this.app.translateId(547),
                    piedataset, true, true, false);
            ChartPanel chartPanel = new ChartPanel(chart);
            LegendTitle legend = chart.getLegend();
            legend.setPosition(RectangleEdge.LEFT);
            PiePlot plot = ((PiePlot) chart.getPlot());
            // no label link lines
            plot.setLabelLinksVisible(false);
            // no outline
            plot.setOutlineVisible(false);
            // no labels on pie slices
            plot.setLabelGenerator(null);
            // tool tip: category name and percentage
            plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})",
                    NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));
            // The old chart is removed first, otherwise each refresh would stack another chart
            // inside the holder.
            pieByStatusHolder.removeAll();
            pieByStatusHolder.setLayout(new java.awt.BorderLayout());
            pieByStatusHolder.add(chartPanel);
            pieByStatusHolder.repaint();
            pieByStatusHolder.updateUI();
            // getGraphics returns null while the holder is not displayable, and that throws inside
            // the try block.
            pieByStatusHolder.paintAll(pieByStatusHolder.getGraphics());

            // build the empty pie chart
            JFreeChart emptychart = ChartFactory.createPieChart("",
                    new DefaultPieDataset(), true, true, false);
            ChartPanel emptychartPanel = new ChartPanel(emptychart);
            LegendTitle emptylegend = emptychart.getLegend();
            emptylegend.setPosition(RectangleEdge.LEFT);
            PiePlot emptyplot = ((PiePlot) emptychart.getPlot());
            emptyplot.setBackgroundPaint(java.awt.Color.white);
            // no label link lines
            emptyplot.setLabelLinksVisible(false);
            // no outline
            emptyplot.setOutlineVisible(false);
            // no labels on pie slices
            emptyplot.setLabelGenerator(null);
            // tool tip: category name and percentage
            emptyplot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})",
                    NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));
            pieEmptyHolder.removeAll();
            pieEmptyHolder.setLayout(new java.awt.BorderLayout());
            pieEmptyHolder.add(emptychartPanel);
            pieEmptyHolder.repaint();
            pieEmptyHolder.updateUI();
            pieEmptyHolder.paintAll(pieEmptyHolder.getGraphics());

            // build the bar chart by invoice description (paid vs. not paid)
            buildStatusBarChart();

            // build the customer bar chart (paid vs. not paid)
            buildCustomerBarChart();

        } catch (Exception ex) {
            // Any failure is logged and the method returns, but lastRefreshKey is already set, so
            // the same year will not retry until resetRefreshKey is called.
            Logger.getLogger(StatisticsPanel4.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Bestimmt den Umstand, dass ein Reload notwendig ist.
     * Wird nach Daten-Aenderungen aufgerufen, um den naechsten
     * Refresh (eigenes refresh()) so angestossen zu lassen,
     * dass die Daten auch wirklich neu geholt werden.
     */
    public final void resetRefreshKey() {
        // -1 is never a real year, so the next refresh always reloads the data.
        lastRefreshKey = -1;
    }

    /**
     * Builds the vertical bar chart of paid versus not paid gross amounts per invoice description.
     * One column per description, two bar series: first = paid amount, second = not paid amount.
     */
    private void buildStatusBarChart() {
        // hash class, to summarize amounts by invoice description
        Map<String, TwoAmountEntry> hash = new HashMap<>();
        Date von = period.getFromDate();
        Date bis = period.getToDate();
        // sum up amounts of paid invoices
        accumulateStatusTotals(hash, von, bis, 0, true);
        // sum up amounts of not paid invoices
        accumulateStatusTotals(hash, von, bis, 1, false);
        // get sorted list
        List<TwoAmountEntry> list = TwoAmountEntry.sortedValues(hash);
        // build chart dataset: one column per description, two series (paid / not paid)
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        // The series keys paid and not paid come from translations, so two equal translations
        // would merge the two series.
        String some_text = app.translateId(167);
        // first series: paid amounts
        for (TwoAmountEntry statusSum : list) {
            double value = statusSum.getFirstAmount().toDouble();
            String categoryName = statusSum.getName();
            if (categoryName.length() > 35) {
                categoryName = categoryName.substring(0, 32) + "...";
            }
            if (categoryName.isEmpty()) {
                categoryName = app.translateId(579);
            }
            // Truncated names that collide overwrite each other's value, just as in the pie chart.
            dataset.addValue(value, some_text, categoryName);
        }
        // second series: not paid amounts
        String text2 = app.translateId(304);
        for (TwoAmountEntry statusSum : list) {
            double value = statusSum.getSecondAmount().toDouble();
            String categoryName = statusSum.getName();
            if (categoryName.length() > 35) {
                categoryName = categoryName.substring(0, 32) + "...";
            }
            if (categoryName.isEmpty()) {
                categoryName = app.translateId(579);
            }
            dataset.addValue(value, text2, categoryName);
        }
        // add diagram to panel
        JFreeChart chart = ChartFactory.createBarChart(app.translateId(585),
                "", "",
                dataset,
                PlotOrientation.VERTICAL,
                true, true, false);
        ChartPanel chartPanel = new ChartPanel(chart);
        // The preferred size is only a hint, because the BorderLayout stretches the chart to fill
        // the holder.
        chartPanel.setPreferredSize(new Dimension(300, 263));
        // Modify plot: solid colors per series, no bar separation
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        renderer.setSeriesPaint(0, ChartColors.PRIMARY);
        renderer.setSeriesPaint(1, ChartColors.SECONDARY);
        // no spacing between the bars of one category
        renderer.setItemMargin(0.0);
        // The tooltip shows only the category, so a shortened name stays shortened in the tooltip.
        renderer.setToolTipGenerator(new StatusBarTooltipGenerator(this));
        barByStatusHolder.removeAll();
        barByStatusHolder.setLayout(new java.awt.BorderLayout());
        barByStatusHolder.add(chartPanel);
        barByStatusHolder.repaint();
        barByStatusHolder.updateUI();
        barByStatusHolder.paintAll(barByStatusHolder.getGraphics());
    }

    /**
     * Builds the vertical bar chart of paid versus not paid gross amounts per customer.
     * One column per customer, two bar series: first = paid amount, second = not paid amount.
     */
    private void buildCustomerBarChart() {
        // hash class, to summarize amounts by customer
        Map<String, TwoAmountEntry> hash = new HashMap<>();
        Date von = period.getFromDate();
        Date bis = period.getToDate();
        // sum up amounts of paid invoices
        accumulateCustomerTotals(hash, von, bis, 0, true);
        // sum up amounts of not paid invoices
        accumulateCustomerTotals(hash, von, bis, 1, false);
        // get sorted list
        List<TwoAmountEntry> list = TwoAmountEntry.sortedValues(hash);
        // build chart dataset: one column per customer, two series (paid / not paid)
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        String some_text = app.translateId(167);
        // first series: paid amounts
        for (TwoAmountEntry statusSum : list) {
            double value = statusSum.getFirstAmount().toDouble();
            String categoryName = statusSum.getName();
            if (categoryName.length() > 35) {
                categoryName = categoryName.substring(0, 32) + "...";
            }
            if (categoryName.isEmpty()) {
                categoryName = app.translateId(579);
            }
            dataset.addValue(value, some_text, categoryName);
        }
        // second series: not paid amounts
        String text2 = app.translateId(304);
        for (TwoAmountEntry statusSum : list) {
            double value = statusSum.getSecondAmount().toDouble();
            String categoryName = statusSum.getName();
            if (categoryName.length() > 35) {
                categoryName = categoryName.substring(0, 32) + "...";
            }
            if (categoryName.isEmpty()) {
                categoryName = app.translateId(579);
            }
            dataset.addValue(value, text2, categoryName);
        }
        // add diagram to panel
        JFreeChart chart = ChartFactory.createBarChart(app.translateId(586),
                "", "",
                dataset,
                PlotOrientation.VERTICAL,
                true, true, false);
        ChartPanel chartPanel = new ChartPanel(chart);
        // This is only a size hint, since the holder's BorderLayout decides the final size.
        chartPanel.setPreferredSize(new Dimension(300, 263));
        // Modify plot: solid colors per series, no bar separation
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        renderer.setSeriesPaint(0, ChartColors.PRIMARY);
        renderer.setSeriesPaint(1, ChartColors.SECONDARY);
        // no spacing between the bars of one category
        renderer.setItemMargin(0.0);
        renderer.setToolTipGenerator(new CustomerBarTooltipGenerator(this));
        barByCustomerHolder.removeAll();
        barByCustomerHolder.setLayout(new java.awt.BorderLayout());
        barByCustomerHolder.add(chartPanel);
        barByCustomerHolder.repaint();
        barByCustomerHolder.updateUI();
        barByCustomerHolder.paintAll(barByCustomerHolder.getGraphics());
    }

    /**
     * Accumulates gross invoice amounts by invoice description for the given period and payment state
     * into the provided hash map.
     *
     * @param hash      Hash map to fill, keys are invoice descriptions, TwoAmountEntry values contain the amounts
     * @param von       starting date of the period
     * @param bis       ending date of the period
     * @param index     amount slot in the entry, 0=first, otherwise second
     * @param paidState true=paid invoices only, false=all other invoices
     */
    private void accumulateStatusTotals(Map<String, TwoAmountEntry> hash, Date von, Date bis, int index,
                                        boolean paidState) {
        String rechnungsDatum;
        String statusName;
        List<RechnungDto> rechnungenListe = this.app.getDatabase().getRechnungService().getRechnungen();
        for (RechnungDto rechnung : rechnungenListe) {
            rechnungsDatum = rechnung.getRechnungsDatum();
            Date eigenesDatum = InvoiceHelper.parseDate(rechnungsDatum);
            if (eigenesDatum != null) {
                if (eigenesDatum.before(von) || eigenesDatum.after(bis)) {
                    continue;
                }
            } else {
                continue;
            }
            // Exactly "bezahlt" counts as paid, and every other value, even one differing only in
            // case, counts as not paid.
            if (paidState && !rechnung.getRechnungsZahlungsstatus().equals("bezahlt")) {
                continue;
            }
            if (!paidState && rechnung.getRechnungsZahlungsstatus().equals("bezahlt")) {
                continue;
            }
            // Invoices are grouped by description, despite the name statusName, and a null
            // description would become a null map key and then fail in the chart.
            statusName = rechnung.getRechnungsBezeichnung();
            // add to description's amount entry
            TmBetrag amount = rechnung.getBetragBrutto().clone();
            // The sign is forced to positive on the copy, so credits add to the totals as positive
            // values.
            amount.setZeichen(1);
            TwoAmountEntry entry = hash.get(statusName);
            if (entry == null) {
                TwoAmountEntry newTwoAmountEntry = new TwoAmountEntry(statusName);
                // Any index other than 0 writes to the second slot.
                if (index == 0) {
                    newTwoAmountEntry.addFirst(amount);
                } else {
                    newTwoAmountEntry.addSecond(amount);
                }
                hash.put(statusName, newTwoAmountEntry);
            } else if (index == 0) {
                entry.addFirst(amount);
            } else {
                entry.addSecond(amount);
            }
        }
    }

    /**
     * Accumulates gross invoice amounts by customer name for the given period and payment state
     * into the provided hash map.
     *
     * @param hash      Hash map to fill, keys are customer names, TwoAmountEntry values contain the amounts
     * @param von       starting date of the period
     * @param bis       ending date of the period
     * @param index     amount slot in the entry, 0=first, otherwise second
     * @param paidState true=paid invoices only, false=all other invoices
     */
    private void accumulateCustomerTotals(Map<String, TwoAmountEntry> hash, Date von, Date bis, int index,
                                          boolean paidState) {
        String rechnungsDatum;
        List<RechnungDto> rechnungenListe = this.app.getDatabase().getRechnungService().getRechnungen();
        for (RechnungDto rechnung : rechnungenListe) {
            rechnungsDatum = rechnung.getRechnungsDatum();
            Date eigenesDatum = InvoiceHelper.parseDate(rechnungsDatum);
            if (eigenesDatum != null) {
                if (eigenesDatum.before(von) || eigenesDatum.after(bis)) {
                    continue;
                }
            } else {
                continue;
            }
            if (paidState && !rechnung.getRechnungsZahlungsstatus().equals("bezahlt")) {
                continue;
            }
            if (!paidState && rechnung.getRechnungsZahlungsstatus().equals("bezahlt")) {
                continue;
            }
            // Invoices are grouped by the first customer name line only, so customers who share
            // that line are merged into one column.
            String customerName = rechnung.getKundenName1();
            // add to customer's amount entry
            TmBetrag amount = rechnung.getBetragBrutto().clone();
            // The clone keeps the stored invoice unchanged when the sign is forced to positive.
            amount.setZeichen(1);
            TwoAmountEntry entry = hash.get(customerName);
            if (entry == null) {
                TwoAmountEntry newTwoAmountEntry = new TwoAmountEntry(customerName);
                if (index == 0) {
                    newTwoAmountEntry.addFirst(amount);
                } else {
                    newTwoAmountEntry.addSecond(amount);
                }
                hash.put(customerName, newTwoAmountEntry);
            } else if (index == 0) {
                entry.addFirst(amount);
            } else {
                entry.addSecond(amount);
            }
        }
    }
}
