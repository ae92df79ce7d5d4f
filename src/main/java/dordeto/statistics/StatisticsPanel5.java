/*
 * Builds four JFreeChart views of paid invoices and expenses for the period chosen in the
 * ReportPanel and installs them in a two-row Swing panel, with invoices on top and expenses below.
 * refresh drives everything: it keeps records whose date falls in the inclusive range and sums
 * gross amounts per category name. It builds the expense pie itself, then calls the invoice pie
 * and the two bar-chart builders. The bar charts compare the selected period with the same period
 * one year earlier, and the same sums refill the expense and income tables of the shared
 * TablePanel. Rebuilding is skipped while the selected year matches the last one built, until
 * invalidateCache resets that marker.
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

public class StatisticsPanel5 extends javax.swing.JPanel {

    /**
     * Static, so each constructed instance overwrites it with its own translation, and it stays
     * null until the first instance is created.
     */
    public static String panelTitle; // INIT IN CONSTUCTOR !!!
    private ReportPanel period;
    private Controller context;
    private TablePanel tableView;
	/**
	 * Selected year of the last completed refresh; -1 means nothing has been built yet or the
	 * cache was invalidated.
	 */
	private int lastRevision = -1;

    /**
     * Creates new form Statistik
     */
    public StatisticsPanel5(ReportPanel period, Controller context, TablePanel tableView) {
        // Must run before refresh, because every chart builder calls removeAll on one of the
        // holder panels created here.
        initComponents();
        this.period = period;
        this.context = context;
        this.tableView = tableView;
        panelTitle = context.translateId(301);
    }
	/**
	 * Rebuilds all four charts and both tables when the selected year has changed. Any exception
	 * from the helper builders also lands in the catch below.
	 */
	public final void refresh()
	{
		// The comparison uses only the year, so a change of from/to dates within the same year
		// does not trigger a rebuild unless invalidateCache was called.
		if (this.lastRevision == period.selectedYear())
		{
			return;
		}
		// The marker is set before building, so if a build throws, another refresh with the same
		// year returns early until invalidateCache is called.
		this.lastRevision = period.selectedYear();

        try {
            Date from = this.period.getFromDate();
            Date to = this.period.getToDate();
            Map<String, AmountEntry> values = new HashMap<String, AmountEntry>();
            for (AusgabeDto bi : this.context.getDatabase().getDataService().getAusgaben()) {
                String ds = bi.getDatum();
                Date d = InvoiceHelper.parseDate(ds);
                // Unparseable dates give null and are skipped. Both bounds are inclusive, so an
                // expense dated exactly on from or to counts.
                if (d != null && !d.before(from) && !d.after(to)) {
                    String category = bi.getKategoryName();
                    // The gross amount is summed per category name, so expenses with the same name
                    // share one entry.
                    TmBetrag nettoPrice = bi.getBetragBrutto().clone();
                    AmountEntry entry = values.get(category);
                    if (entry == null) {
                        entry = new AmountEntry(category);
                        entry.addAmount(nettoPrice);
                        values.put(category, entry);
                    } else {
                        entry.addAmount(nettoPrice);
                    }
                }
            }

            // The pie shows its slices in the order of this list, because the dataset keeps
            // insertion order.
            List<AmountEntry> sortedEntries = AmountEntry.sortedValues(values);

            DefaultPieDataset expenseData = new DefaultPieDataset();
            for (AmountEntry entry : sortedEntries) {
                double price = entry.getTotal().toDouble();
                String name = entry.getName();
                // Long names are cut to 32 characters plus "...", giving 35 characters; a
                // 40-character name becomes 35, and a 35-character name stays unchanged.
                if (name.length() > 35) {
                    name = name.substring(0, 32) + "...";
                }
                // The empty check comes after truncation and swaps in translation 579. A null name
                // would already throw at length() above.
                if (name.isEmpty()) {
                    name = this.context.translateId(579);
                }
                // setValue replaces an existing key, so two categories whose truncated names match
                // end up as one slice holding the later value.
                expenseData.setValue(name, price);
            }
            JFreeChart chart = ChartFactory.createPieChart(
                    context.translateId(157),
                    expenseData,
                    true, // legend?
                    true, // tooltips?
                    false // URLs?
                    );
            ChartPanel cp = new ChartPanel(chart);
            LegendTitle legend = chart.getLegend();
            legend.setPosition(RectangleEdge.LEFT);
            PiePlot plot = (PiePlot) chart.getPlot();
            plot.setLabelLinksVisible(false);
            plot.setOutlineVisible(false);
            // Without a label generator no slice labels are drawn, so names appear only in the
            // legend and the tooltips.
            plot.setLabelGenerator(null);
            // {0} is the slice key and {2} its percentage of the total, e.g. "Rent (25%)".
            plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

            JPanel holder = this.expensePieHolder;
            // Drops the previous chart and replaces the GroupLayout placeholder from
            // initComponents with a BorderLayout, so the ChartPanel fills the holder.
            holder.removeAll();
            holder.setLayout(new BorderLayout());
            holder.add(cp);
            holder.repaint();
            holder.updateUI();
            holder.paintAll(holder.getGraphics());

			// These run in order inside the try, so an exception in one leaves the later charts
			// showing their previous content.
			this.updateInvoicePie();
            this.updateExpenseBarChart();
			this.updateInvoiceBarChart();

        } catch (Exception ex) {
            // Exceptions are only logged at SEVERE; the panel keeps whatever charts were installed
            // before the failure.
            Logger.getLogger(StatisticsPanel5.class.getName()).log(
                    Level.SEVERE, null, ex);
        }
	}
	/**
	 * Forces the next refresh to rebuild even when the selected year is unchanged.
	 */
	public final void invalidateCache()
	{
		this.lastRevision = -1;
	}
	/**
	 * Same pipeline as the expense pie in refresh, but it sums invoices grouped by their
	 * designation, counting only paid ones.
	 */
	private void updateInvoicePie()
	{
        Date from = this.period.getFromDate();
        Date to = this.period.getToDate();
        Map<String, AmountEntry> values = new HashMap<String, AmountEntry>();
        for (RechnungDto bi : this.context.getDatabase().getRechnungService().getRechnungen()) {
            String ds = bi.getRechnungsDatum();
            Date d = InvoiceHelper.parseDate(ds);
            if (d != null && !d.before(from) && !d.after(to)) {
                // Only invoices whose status equals "bezahlt" exactly are counted. A null status
                // throws, and the exception reaches refresh's catch.
                if (bi.getRechnungsZahlungsstatus().equals("bezahlt")) {
                    String category = bi.getRechnungsBezeichnung();
                    TmBetrag nettoPrice = bi.getBetragBrutto().clone();
                    nettoPrice.setZeichen(1); // damit der "-"-Zusatz entfernt wird
                    AmountEntry entry = values.get(category);
                    if (entry == null) {
                        entry = new AmountEntry(category);
                        entry.addAmount(nettoPrice);
                        values.put(category, entry);
                    } else {
                        entry.addAmount(nettoPrice);
                    }
                }
            }
        }

        List<AmountEntry> sortedInvoiceEntries = AmountEntry.sortedValues(values);
        DefaultPieDataset invoiceData = new DefaultPieDataset();
        for (AmountEntry entry : sortedInvoiceEntries) {
            double price = entry.getTotal().toDouble();
            String name = entry.getName();
            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }
            if (name.isEmpty()) {
                name = this.context.translateId(579);
            }
            invoiceData.setValue(name, price);
        }
        // The only differences from the expense pie are the title translation (547) and the target
        // holder.
        JFreeChart invoiceChart = ChartFactory.createPieChart(
                context.translateId(547),
                invoiceData,
                true, // legend?
                true, // tooltips?
                false // URLs?
                );
        ChartPanel invoicePanel = new ChartPanel(invoiceChart);
        LegendTitle iLegend = invoiceChart.getLegend();
        iLegend.setPosition(RectangleEdge.LEFT);
        PiePlot iPlot = (PiePlot) invoiceChart.getPlot();
        iPlot.setLabelLinksVisible(false);
        iPlot.setOutlineVisible(false);
        iPlot.setLabelGenerator(null);
        iPlot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

        JPanel iHolder = this.invoicePieHolder;
        iHolder.removeAll();
        iHolder.setLayout(new BorderLayout());
        iHolder.add(invoicePanel);
        iHolder.repaint();
        iHolder.updateUI();
        iHolder.paintAll(iHolder.getGraphics());
	}
    /**
     * Sums expenses per category for the selected period into the first amount and for the
     * year-earlier period into the second amount. It then builds a grouped bar chart with one bar
     * pair per category and fills the expense table with the same figures.
     */
    private void updateExpenseBarChart() {
        java.util.HashMap<String, TwoAmountEntry> values = new HashMap<String, TwoAmountEntry>();
        Date from = this.period.getFromDate();
        Date to = this.period.getToDate();
        // Index 0 routes amounts to the first (current) slot of each TwoAmountEntry.
        this.accumulateExpenses(values, from, to, 0);
        int previousYearAmount = -1;
        // Both bounds move back one year, e.g. 2023-01-01..2023-12-31 becomes
        // 2022-01-01..2022-12-31.
        Date previousFrom = InvoiceHtmlBuilder.addToDate(from, Calendar.YEAR, previousYearAmount);
        Date previousTo = InvoiceHtmlBuilder.addToDate(to, Calendar.YEAR, previousYearAmount);
        // Shares the map with the first pass, so a category seen only in the previous year gets an
        // entry whose first amount was never added to.
        this.accumulateExpenses(values, previousFrom, previousTo, 1);
        List<TwoAmountEntry> sortedEntries = TwoAmountEntry.sortedValues(values);
        
        // Cleared before adding rows so that repeated refreshes do not append duplicate rows.
        this.tableView.clearExpenses();
        DefaultTableModel tmModel = this.tableView.getExpenseModel();
        
        // ------- Displaying the first year
        DefaultCategoryDataset barData = new DefaultCategoryDataset();
        // This caption doubles as the series key, so it must differ from caption2 or both years
        // would merge into one series.
        String caption1 = this.context.translateId(37) + " " + InvoiceHtmlBuilder.formatYear(from);
		this.tableView.setMonth1Header(caption1);
        for (TwoAmountEntry entry : sortedEntries) {
            double price = entry.getFirstAmount().toDouble();
            String name = entry.getName();
            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }
            if (name.isEmpty()) {
                name = this.context.translateId(579);
            }
            // The row key is the series (the year) and the column key is the category. Being added
            // first, this series gets index 0, which the colour setup below relies on.
            barData.addValue(price, caption1, name);
			
			// Table columns: category name, then the current and previous year amounts, each
			// formatted for the GUI with the currency symbol appended.
			String[] row = new String[3];
            row[0] = " " + name;
            row[1] = " " + entry.getFirstAmount().getTmbetragToGui(this.context) + " " + context.getCurrencySymbol();
            row[2] = " " + entry.getSecondAmount().getTmbetragToGui(this.context) + " " + context.getCurrencySymbol();
			tmModel.addRow(row);
        }
        // ------- Displaying the second (previous) year
        String caption2 = this.context.translateId(37) + " " + InvoiceHtmlBuilder.formatYear(previousFrom);
		this.tableView.setMonth2Header(caption2);
		// Called after the first loop, once every row has been added to the model.
		this.tableView.updateRowCounts();
        // Repeats the same name shortening so the second series lands in the same columns as the
        // first.
        for (TwoAmountEntry entry : sortedEntries) {
            double price = entry.getSecondAmount().toDouble();
            String name = entry.getName();
            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }
            if (name.isEmpty()) {
                name = this.context.translateId(579);
            }
            // Because categories whose truncated names collide share one column, the later entry
            // overwrites the earlier value in that series.
            barData.addValue(price, caption2, name);
        }
        
        JFreeChart chart = ChartFactory.createBarChart(
                context.translateId(157) + " - " + context.translateId(580),
                "", // category axis
                "", // value axis
                barData,
                PlotOrientation.VERTICAL,
                true, true, false);

        ChartPanel cp = new ChartPanel(chart);
        // Bar charts get a fixed preferred size, while the pie holders keep their placeholder
        // sizes.
        cp.setPreferredSize(new Dimension(300, 263));
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        BarRenderer renderer = (BarRenderer) plot.getRenderer(); 
        // Series 0 is caption1 (selected period) and series 1 is caption2 (previous period),
        // matching the order in which the loops added them.
        renderer.setSeriesPaint(0, ChartColors.EXPENSE_CURRENT_YEAR); // Balken-Farbe
        renderer.setSeriesPaint(1, ChartColors.EXPENSE_PREVIOUS_YEAR); // Balken-Farbe
        renderer.setItemMargin(0.f); // no gap between the bars of a group
        // Hovering a bar shows only its category name, not the amount or the year.
        renderer.setToolTipGenerator(new PeriodTooltipGenerator());
        


        JPanel holder = this.expenseBarHolder;
        holder.removeAll();
        holder.setLayout(new BorderLayout());
        holder.add(cp);
        holder.repaint();
        holder.updateUI();
        holder.paintAll(holder.getGraphics());
    }
    /**
     * Mirrors updateExpenseBarChart for paid invoices, filling the income table and using the
     * invoice colour pair.
     */
    private void updateInvoiceBarChart() {
        java.util.HashMap<String, TwoAmountEntry> values = new HashMap<String, TwoAmountEntry>();
        Date from = this.period.getFromDate();
        Date to = this.period.getToDate();
        this.accumulateInvoices(values, from, to, 0);
        int previousYearAmount = -1;
        Date previousFrom = InvoiceHtmlBuilder.addToDate(from, Calendar.YEAR, previousYearAmount);
        Date previousTo = InvoiceHtmlBuilder.addToDate(to, Calendar.YEAR, previousYearAmount);
        this.accumulateInvoices(values, previousFrom, previousTo, 1);
        List<TwoAmountEntry> sortedIEntries = TwoAmountEntry.sortedValues(values);
        
		// Cleared first so each rebuild starts from an empty income table.
		this.tableView.clearIncome();
		DefaultTableModel tmModel = this.tableView.getIncomeModel();
        // ------- Displaying the first year
        DefaultCategoryDataset iBarData = new DefaultCategoryDataset();
        String caption1 = this.context.translateId(37) + " " + InvoiceHtmlBuilder.formatYear(from);
        for (TwoAmountEntry entry : sortedIEntries) {
            double price = entry.getFirstAmount().toDouble();
            String name = entry.getName();
            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }
            if (name.isEmpty()) {
                name = this.context.translateId(579);
            }
            iBarData.addValue(price, caption1, name);
            // Same three columns as the expense table, but each amount cell also ends with a
            // space.
            tmModel.addRow(new String []{" " + name, " " + entry.getFirstAmount().getTmbetragToGui(this.context) + " " + context.getCurrencySymbol() + " ", " " + entry.getSecondAmount().getTmbetragToGui(this.context) + " " + context.getCurrencySymbol() + " "});
        }
        // ------- Displaying the second (previous) year
        String caption2 = this.context.translateId(37) + " " + InvoiceHtmlBuilder.formatYear(previousFrom);
        for (TwoAmountEntry entry : sortedIEntries) {
            double price = entry.getSecondAmount().toDouble();
            String name = entry.getName();
            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }
            if (name.isEmpty()) {
                name = this.context.translateId(579);
            }
            iBarData.addValue(price, caption2, name);
        }
        
        
        JFreeChart iChart = ChartFactory.createBarChart(
                context.translateId(547) + " - " + context.translateId(580),
                "", // category axis
                "", // value axis
                iBarData,
                PlotOrientation.VERTICAL,
                true, true, false);

        ChartPanel iPanel = new ChartPanel(iChart);
        iPanel.setPreferredSize(new Dimension(300, 263));
        CategoryPlot iplot = (CategoryPlot) iChart.getPlot();
        BarRenderer irenderer = (BarRenderer) iplot.getRenderer(); 
        irenderer.setSeriesPaint(0, ChartColors.INVOICE_CURRENT_YEAR); // Balken-Farbe
        irenderer.setSeriesPaint(1, ChartColors.INVOICE_PREVIOUS_YEAR); // Balken-Farbe
        irenderer.setItemMargin(0.f); // no gap between the bars of a group
        // Like the expense bar chart, the tooltip shows only the category name.
        irenderer.setToolTipGenerator(new CategoryTooltipGenerator());
        

        JPanel iHolder = this.invoiceBarHolder;
        iHolder.removeAll();
        iHolder.setLayout(new BorderLayout());
        iHolder.add(iPanel);
        iHolder.repaint();
        iHolder.updateUI();
        iHolder.paintAll(iHolder.getGraphics());
    }
    /**
     * Adds each paid invoice in [from, to] to the first amount when monthIndex is 0 and to the
     * second otherwise; any other index also goes to the second.
     */
    private void accumulateInvoices(Map<String, TwoAmountEntry> values, Date from, Date to, int monthIndex) {
        for (RechnungDto bi : this.context.getDatabase().getRechnungService().getRechnungen()) {
            String ds = bi.getRechnungsDatum();
            Date d = InvoiceHelper.parseDate(ds);
            if (d != null && !d.before(from) && !d.after(to)) {
                if (bi.getRechnungsZahlungsstatus().equals("bezahlt")) {
                    String category = bi.getRechnungsBezeichnung();
                    TmBetrag nettoPrice = bi.getBetragBrutto().clone();
                    nettoPrice.setZeichen(1); // damit der "-"-Zusatz entfernt wird
                    TwoAmountEntry entry = values.get(category);
                    if (entry == null) {
                        entry = new TwoAmountEntry(category);
                        // A newly created entry gets its first amount from this invoice before it
                        // is stored, so it is never stored empty.
                        if (monthIndex == 0)
                        {
                            entry.addFirst(nettoPrice);
                        }
                        else
                        {
                            entry.addSecond(nettoPrice);
                        }
                        values.put(category, entry);
                    } else {
                        if (monthIndex == 0)
                        {
                            entry.addFirst(nettoPrice);
                        }
                        else
                        {
                            entry.addSecond(nettoPrice);
                        }
                    }
                }
            }
        }
    }
    /**
     * Same as accumulateInvoices but over expenses grouped by category name, with no
     * payment-status filter and no sign change.
     */
    private void accumulateExpenses(Map<String, TwoAmountEntry> values, Date from, Date to, int monthIndex) {
        for (AusgabeDto bi : this.context.getDatabase().getDataService().getAusgaben()) {
            String ds = bi.getDatum();
            Date d = InvoiceHelper.parseDate(ds);
            if (d != null && !d.before(from) && !d.after(to)) {
                String category = bi.getKategoryName();
                TmBetrag nettoPrice = bi.getBetragBrutto().clone();
                TwoAmountEntry entry = values.get(category);
                if (entry == null) {
                    entry = new TwoAmountEntry(category);
                    if (monthIndex == 0)
                    {
                        entry.addFirst(nettoPrice);
                    }
                    else
                    {
                        entry.addSecond(nettoPrice);
                    }
                    values.put(category, entry);
                } else {
                    if (monthIndex == 0)
                    {
                        entry.addFirst(nettoPrice);
                    }
                    else
                    {
                        entry.addSecond(nettoPrice);
                    }
                }
            }
        }
    }

    /**
     * Builds a two-row grid of white panels, each row holding a pie holder and a bar holder. The
     * GroupLayouts here only give placeholder sizes until refresh swaps in chart panels.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {
        this.topPanel = new javax.swing.JPanel();
        this.setBackground(new Color(255, 255, 255));
        // Row one (topPanel) holds the invoice charts and row two (bottomPanel) the expense
        // charts, and both rows get equal height.
        this.setLayout(new GridLayout(2, 1));
        this.topPanel.setBackground(new Color(255, 255, 255));
        this.invoicePieHolder = new javax.swing.JPanel();
        this.invoicePieHolder.setBackground(new Color(255, 255, 255));
        javax.swing.GroupLayout invoicePieHolderLayout = new javax.swing.GroupLayout(this.invoicePieHolder);
        this.invoicePieHolder.setLayout(invoicePieHolderLayout);
        // A 425 by 150 placeholder gap; its minimum of 0 and maximum of Short.MAX_VALUE let the
        // holder grow.
        invoicePieHolderLayout.setHorizontalGroup(invoicePieHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 425, Short.MAX_VALUE)
        );
        invoicePieHolderLayout.setVerticalGroup(invoicePieHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 150, Short.MAX_VALUE)
        );
        this.invoiceBarHolder = new javax.swing.JPanel();
        this.invoiceBarHolder.setBackground(new Color(255, 255, 255));
        javax.swing.GroupLayout invoiceBarHolderLayout = new javax.swing.GroupLayout(this.invoiceBarHolder);
        this.invoiceBarHolder.setLayout(invoiceBarHolderLayout);
        invoiceBarHolderLayout.setHorizontalGroup(invoiceBarHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 476, Short.MAX_VALUE)
        );
        invoiceBarHolderLayout.setVerticalGroup(invoiceBarHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        javax.swing.GroupLayout topPanelLayout = new javax.swing.GroupLayout(this.topPanel);
        this.topPanel.setLayout(topPanelLayout);
        // The pie holder keeps its preferred width, while the bar holder takes all remaining
        // horizontal space.
        topPanelLayout.setHorizontalGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(topPanelLayout.createSequentialGroup()
                .addComponent(this.invoicePieHolder, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.invoiceBarHolder, javax.swing.GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
        );
        // Both holders stretch to the full row height.
        topPanelLayout.setVerticalGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(this.invoicePieHolder, javax.swing.GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
            .addComponent(this.invoiceBarHolder, javax.swing.GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
        );

        this.add(this.topPanel);

        this.bottomPanel = new javax.swing.JPanel();
        this.bottomPanel.setBackground(new Color(255, 255, 255));
        this.expensePieHolder = new javax.swing.JPanel();
        this.expensePieHolder.setBackground(new Color(255, 255, 255));
        javax.swing.GroupLayout expensePieHolderLayout = new javax.swing.GroupLayout(this.expensePieHolder);
        this.expensePieHolder.setLayout(expensePieHolderLayout);
        expensePieHolderLayout.setHorizontalGroup(expensePieHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 425, Short.MAX_VALUE)
        );
        expensePieHolderLayout.setVerticalGroup(expensePieHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 150, Short.MAX_VALUE)
        );
        this.expenseBarHolder = new javax.swing.JPanel();
        this.expenseBarHolder.setBackground(new Color(255, 255, 255));
        javax.swing.GroupLayout expenseBarHolderLayout = new javax.swing.GroupLayout(this.expenseBarHolder);
        this.expenseBarHolder.setLayout(expenseBarHolderLayout);
        expenseBarHolderLayout.setHorizontalGroup(expenseBarHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 476, Short.MAX_VALUE)
        );
        expenseBarHolderLayout.setVerticalGroup(expenseBarHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        javax.swing.GroupLayout bottomPanelLayout = new javax.swing.GroupLayout(this.bottomPanel);
        this.bottomPanel.setLayout(bottomPanelLayout);
        bottomPanelLayout.setHorizontalGroup(bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bottomPanelLayout.createSequentialGroup()
                .addComponent(this.expensePieHolder, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.expenseBarHolder, javax.swing.GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
        );
        bottomPanelLayout.setVerticalGroup(bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(this.expensePieHolder, javax.swing.GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
            .addComponent(this.expenseBarHolder, javax.swing.GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
        );

        // Added second, so the expense charts fill the lower grid cell.
        this.add(this.bottomPanel);
    }


    // Variables declaration - do not modify
    private javax.swing.JPanel topPanel;
    /**
     * Each holder is emptied and refilled by exactly one builder: invoicePieHolder by
     * updateInvoicePie, invoiceBarHolder by updateInvoiceBarChart, expensePieHolder by refresh and
     * expenseBarHolder by updateExpenseBarChart.
     */
    private javax.swing.JPanel invoicePieHolder;
    private javax.swing.JPanel invoiceBarHolder;
    private javax.swing.JPanel bottomPanel;
    private javax.swing.JPanel expensePieHolder;
    private javax.swing.JPanel expenseBarHolder;
    // End of variables declaration
}
