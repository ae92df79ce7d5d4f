/*
 * Lays out four chart slots in two equal rows and fills them with invoice statistics for the
 * period chosen in a ReportPeriodPanel. The top row holds a pie of gross totals per payment status
 * beside a bar chart per invoice description, and the bottom row holds a pie with no data beside a
 * bar chart per customer. refresh() rebuilds every chart, but only when the selected month or year
 * differs from the pair stored at the last rebuild; resetCache() clears that pair. Both bar charts
 * draw two series from one map, filled by two passes over all invoices: one for status "bezahlt"
 * and one for every other status.
 */
package dordeto.report;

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
import dordeto.dto.RechnungDto;
import dordeto.dto.TmBetrag;
import dordeto.ui.InvoiceHelper;
import dordeto.util.AmountEntry;
import dordeto.util.ChartColors;
import dordeto.util.TwoAmountEntry;

/**
 * The statistics panel.
 */
public class StatisticsPanel2 extends JPanel
{
    /**
     * Static, so one value is shared by every instance; each construction overwrites it with
     * translated text 200.
     */
    public static String title;
    
    /**
     * Supplies the from/to dates used for filtering and the selected month and year used as the
     * rebuild cache key.
     */
    private ReportPeriodPanel period;
    private Controller app;
    /**
     * Month and year of the last rebuild; both start at -1, the same pair resetCache restores, and
     * refresh skips only when both equal the panel's current values.
     */
    private int lastVersion = -1;
    private int lastRevision = -1;
	private JPanel customerChartPanel;
	private JPanel secondPiePanel;
	private JPanel bottomPanel;
	private JPanel descriptionChartPanel;
	private JPanel statusPiePanel;
	private JPanel topPanel;
    
    /**
     * Creates the statistics panel.
     */
    public StatisticsPanel2(ReportPeriodPanel period, Controller app)
    {
    	// The four slot panels are created first because the GroupLayouts below refer to them;
    	// refresh later swaps their content.
    	topPanel = new JPanel();
    	statusPiePanel = new JPanel();
    	descriptionChartPanel = new JPanel();
    	bottomPanel = new JPanel();
    	secondPiePanel = new JPanel();
    	customerChartPanel = new JPanel();
    	
    	final StatisticsPanel2 thisPanel = this;
    	
    	
        this.setBackground(new java.awt.Color(255, 255, 255));
        // Two rows, one column: the first panel added becomes the top row, the second the bottom
        // row, and they share the height equally.
        this.setLayout(new java.awt.GridLayout(2, 1));
        
        topPanel.setBackground(new java.awt.Color(255, 255, 255));
        
        statusPiePanel.setBackground(new java.awt.Color(255, 255, 255));
        // Placeholder layout giving the empty status slot a preferred size of 425 by 150; refresh
        // replaces it with a BorderLayout once a chart exists.
        GroupLayout jPanel2Layout = new GroupLayout(statusPiePanel);
        statusPiePanel.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 425, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 150, Short.MAX_VALUE)
        );
        
        descriptionChartPanel.setBackground(new java.awt.Color(255, 255, 255));
        // Placeholder for the description slot: preferred width 476, preferred height 0,
        // stretchable in both directions.
        GroupLayout jPanel1Layout = new GroupLayout(descriptionChartPanel);
        descriptionChartPanel.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 476, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        
        GroupLayout jPanel3Layout = new GroupLayout(topPanel);
        topPanel.setLayout(jPanel3Layout);
        // Horizontally the status slot keeps its preferred width, a small related gap follows, and
        // the description slot takes all the remaining width.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(statusPiePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(descriptionChartPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically both slots stretch to the full height of the top row.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(statusPiePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(descriptionChartPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Added first, so it fills the top grid row.
        this.add(topPanel);
        
        bottomPanel.setBackground(new java.awt.Color(255, 255, 255));
        
        secondPiePanel.setBackground(new java.awt.Color(255, 255, 255));
        // Same 425 by 150 placeholder as the status slot, so the two pies line up in their
        // columns.
        GroupLayout jPanel4Layout = new GroupLayout(secondPiePanel);
        secondPiePanel.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 425, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 150, Short.MAX_VALUE)
        );
        
        customerChartPanel.setBackground(new java.awt.Color(255, 255, 255));
        GroupLayout jPanel5Layout = new GroupLayout(customerChartPanel);
        customerChartPanel.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 476, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        
        // Bottom row mirrors the top: second pie at preferred width, customer chart filling the
        // rest, both full height.
        GroupLayout jPanel2Layout1 = new GroupLayout(bottomPanel);
        bottomPanel.setLayout(jPanel2Layout1);
        jPanel2Layout1.setHorizontalGroup(
            jPanel2Layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout1.createSequentialGroup()
                .addComponent(secondPiePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerChartPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout1.setVerticalGroup(
            jPanel2Layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(secondPiePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(customerChartPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Added second, so it fills the bottom grid row.
        this.add(bottomPanel);
        
        this.period = period;
        this.app = app;
        
        // Written through the instance reference, but the field is static, so this sets the shared
        // title.
        thisPanel.title = app.translateId(200);        
    }

    /**
     * Rebuilds all four charts for the current period; does nothing if the period panel still
     * reports the month and year of the last rebuild.
     */
    public final void refresh()
    {
        if (this.lastVersion == this.period.getSelectedMonth()
                && this.lastRevision == this.period.getSelectedYear())
        {
            return;
        }

        // The key is stored before any chart is built, so if building later throws, the same
        // period is not retried until resetCache is called or the selection changes.
        this.lastVersion = this.period.getSelectedMonth();
        this.lastRevision = this.period.getSelectedYear();
        
        try
        {
            final StatisticsPanel2 thisPanel = this;

            // Get the start and end date.
            Date start = this.period.getFromDate();
            // Bounds are inclusive: only dates strictly before start or strictly after end are
            // dropped, so an invoice dated exactly on either bound counts.
            Date end = this.period.getToDate();

            // Create a collection of amounts.
            Map<String, AmountEntry> amounts = new HashMap<String, AmountEntry>();

            // Go through all invoices.
            List<RechnungDto> all = app.getDatabase().getRechnungService().getRechnungen();
            // Every invoice is loaded and filtered here in memory; the description and customer
            // passes load the full list again.
            for (RechnungDto invoice : all)
            {
                // Parse the invoice date.
                String dateStr = invoice.getRechnungsDatum();
                // Invoices whose date string yields null are skipped by the check below.
                Date date = InvoiceHelper.parseDate(dateStr);

                // Only use dates with values and within the range.
                if (date == null || date.before(start) || date.after(end))
                    continue;

                // Default label, translated text 573, covers any status other than the three
                // exact, case-sensitive matches below ("offen" to 583, "storniert" to 584,
                // "Umtausch" to 170).
                String status = app.translateId(573);
                if (invoice.getRechnungsZahlungsstatus().equals("offen"))
                    status = app.translateId(583);
                else if (invoice.getRechnungsZahlungsstatus().equals("storniert"))
                    status = app.translateId(584);
                else if (invoice.getRechnungsZahlungsstatus().equals("Umtausch"))
                    status = app.translateId(170);

                // Get the gross amount.
                TmBetrag amount = invoice.getBetragBrutto().clone();
                amount.setZeichen(1);

                // Retrieve the saved amount.
                AmountEntry entry = amounts.get(status);
                // The first invoice with a given label creates its entry and later ones add to it;
                // for example, two "offen" invoices give one entry holding both amounts.
                if (entry == null)
                {
                    // Create a new entry with status name.
                    entry = new AmountEntry(status);
                    entry.addAmount(amount);
                    amounts.put(status, entry);
                }
                else
                {
                    // Add the amount to the entry.
                    entry.addAmount(amount);
                }
            }

            // Create a sorted list.
            List<AmountEntry> amountList = AmountEntry.sortedValues(amounts);

            // Add the data to the dataset.
            DefaultPieDataset dataset = new DefaultPieDataset();
            // Each entry becomes one slice whose key is its display name and whose value is its
            // total as a double.
            for (AmountEntry entry : amountList)
            {
                double value = entry.getTotal().toDouble();
                String name = entry.getName();

                // Names longer than 35 characters are cut to 32 plus "...", so a 40-character name
                // becomes exactly 35 characters.
                if (name.length() > 35)
                    name = name.substring(0, 32) + "...";

                // Checked after truncation; an empty name has length 0 and is replaced by
                // translated text 579.
                if (name.isEmpty())
                    name = app.translateId(579);
                
                dataset.setValue(name, value);
            }

            // Create the pie chart.
            JFreeChart chart = ChartFactory.createPieChart(
                    app.translateId(547),
                    dataset,
                    true,
                    true,
                    false);

            // Create a panel.
            ChartPanel panel = new ChartPanel(chart);

            // Configure the legend and the plot.
            LegendTitle legend = chart.getLegend();
            // The legend sits to the left of the pie.
            legend.setPosition(RectangleEdge.LEFT);
            // The cast holds because createPieChart builds its chart on a PiePlot.
            PiePlot plot = (PiePlot) chart.getPlot();
            plot.setLabelLinksVisible(false);
            plot.setOutlineVisible(false);
            // A null label generator removes the labels drawn beside the slices; names appear only
            // in the legend and tooltips.
            plot.setLabelGenerator(null);
            // In this tooltip pattern {0} is the section key and {2} its percentage of the total,
            // so a slice holding a quarter of the sum shows as its name followed by "(25%)".
            plot.setToolTipGenerator(
                    new StandardPieToolTipGenerator(
                            "{0} ({2})",
                            NumberFormat.getNumberInstance(),
                            NumberFormat.getPercentInstance()));

            // Update the panel.
            thisPanel.statusPiePanel.removeAll();
            // removeAll drops the chart from the previous rebuild so charts do not pile up;
            // BorderLayout then lets the single ChartPanel fill the slot, replacing the
            // placeholder GroupLayout.
            thisPanel.statusPiePanel.setLayout(new BorderLayout());
            thisPanel.statusPiePanel.add(panel);
            
            // Repaint, UI update and an immediate paint with the slot's current graphics are all
            // used to show the new chart right away.
            thisPanel.statusPiePanel.repaint();
            thisPanel.statusPiePanel.updateUI();
            thisPanel.statusPiePanel.paintAll(thisPanel.statusPiePanel.getGraphics());
            
            // Order of rebuilding: status pie, second pie, description chart, customer chart; an
            // exception in any step skips the remaining ones.
            thisPanel.updateSecondPieChart();
            
            this.updateDescriptionChart();
            this.updateCustomerChart();            
        }
        catch (Exception ex)
        {
        	// Logged with no message; slots not yet rebuilt keep their previous charts.
        	Logger.getLogger(StatisticsPanel2.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
        
    /**
     * Makes the next refresh rebuild even if the period is unchanged, for any month and year other
     * than -1.
     */
    public final void resetCache()
    {
        // Reset the cache.
        this.lastVersion = -1;
        this.lastRevision = -1;
    }

    /**
     * Builds a pie with an empty dataset and blank title on every call, so the second slot always
     * shows a chart with no slices.
     */
    private void updateSecondPieChart()
    {    
    	final StatisticsPanel2 thisPanel = this;
    	
        // Create an empty pie chart.
        JFreeChart chart = ChartFactory.createPieChart(
                "",
                new DefaultPieDataset(),
                true,
                true,
                false);

        // Create a panel.
        ChartPanel panel = new ChartPanel(chart);

        // Configure the legend and the plot.
        LegendTitle legend = chart.getLegend();
        legend.setPosition(RectangleEdge.LEFT);
        PiePlot plot = (PiePlot) chart.getPlot();
        // Sets a white plot background, which the status pie does not set.
        plot.setBackgroundPaint(Color.WHITE);
        plot.setLabelLinksVisible(false);
        plot.setOutlineVisible(false);
        plot.setLabelGenerator(null);
        plot.setToolTipGenerator(
                new StandardPieToolTipGenerator(
                        "{0} ({2})",
                        NumberFormat.getNumberInstance(),
                        NumberFormat.getPercentInstance()));

        // Update the panel.
        thisPanel.secondPiePanel.removeAll();
        thisPanel.secondPiePanel.setLayout(new BorderLayout());
        thisPanel.secondPiePanel.add(panel);

        thisPanel.secondPiePanel.repaint();
        thisPanel.secondPiePanel.updateUI();
        thisPanel.secondPiePanel.paintAll(thisPanel.secondPiePanel.getGraphics());        
    }

    /**
     * Builds the bar chart per invoice description: series 0 (translated text 167) holds "bezahlt"
     * totals and series 1 (translated text 304) holds totals of all other statuses.
     */
    private void updateDescriptionChart()
    {
        // Create a collection of amounts.
        Map<String, TwoAmountEntry> amounts = new HashMap<String, TwoAmountEntry>();

        // Get the start and end date.
        Date start = this.period.getFromDate();
        Date end = this.period.getToDate();

        // Sum up the paid and the unpaid invoices.
        accumulateByDescription(amounts, start, end, 0, true);
        // The second pass writes into the same map, so a description found among both paid and
        // other invoices gets both amounts on one entry.
        accumulateByDescription(amounts, start, end, 1, false);

        // Create a sorted list.
        List<TwoAmountEntry> amountList = TwoAmountEntry.sortedValues(amounts);

        // Add the paid amounts to the dataset.
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        // Adding every series-0 value before any series-1 value fixes the series order, so series
        // index 0 and 1 below match these two names.
        String incomeName = app.translateId(167);
        for (TwoAmountEntry entry : amountList)
        {
            double value = entry.getFirstAmount().toDouble();
            String name = entry.getName();
            // Same truncation and empty-name rule as the second loop, so both series produce
            // identical column keys and the paid and other bars of one description share a
            // category.
            if (name.length() > 35)
                name = name.substring(0, 32) + "...";
            
            if (name.isEmpty())
                name = app.translateId(579);
            
            // Row key is the series, column key is the display name, giving one category with two
            // bars per description.
            dataset.addValue(value, incomeName, name);
        }

        // Add the unpaid amounts.
        String expenseName = app.translateId(304);
        for (TwoAmountEntry entry : amountList)
        {
            double value = entry.getSecondAmount().toDouble();
            String name = entry.getName();
            if (name.length() > 35)
                name = name.substring(0, 32) + "...";
            
            if (name.isEmpty())
                name = app.translateId(579);
            
            dataset.addValue(value, expenseName, name);
        }

        // Create the chart.
        JFreeChart chart = ChartFactory.createBarChart(
                app.translateId(585),
                "",
                "",
                dataset,
                PlotOrientation.VERTICAL,
                true,
                true,
                false);

        // Create a panel.
        ChartPanel panel = new ChartPanel(chart);
        // Preferred size 300 by 263, which the BorderLayout of the slot stretches to fill.
        panel.setPreferredSize(new Dimension(300, 263));

        // Configure the plot.
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        // Series 0 uses ChartColors.first and series 1 ChartColors.second.
        renderer.setSeriesPaint(0, ChartColors.first);
        renderer.setSeriesPaint(1, ChartColors.second);
        // Zero item margin makes the two bars of a category touch.
        renderer.setItemMargin(0.0);
        // The tooltip shows only the column key, the possibly truncated name, for either bar.
        renderer.setToolTipGenerator(new DescriptionTooltipGenerator(this));

        // Update the panel.
        JPanel chartPanel = this.descriptionChartPanel;
        // Same slot swap as in refresh: remove the old chart, switch to BorderLayout, add the new
        // one and force a redraw.
        chartPanel.removeAll();
        chartPanel.setLayout(new BorderLayout());
        chartPanel.add(panel);
        chartPanel.repaint();
        chartPanel.updateUI();
        chartPanel.paintAll(chartPanel.getGraphics());
    }

    /**
     * Same construction as the description chart, but categories are customer names from
     * getKundenName1 and the title is translated text 586.
     */
    private void updateCustomerChart()
    {
        // Create a collection of amounts.
        Map<String, TwoAmountEntry> amounts = new HashMap<String, TwoAmountEntry>();

        // Get the start and end date.
        Date start = this.period.getFromDate();
        Date end = this.period.getToDate();

        // Sum up the paid and the unpaid invoices.
        accumulateByCustomer(amounts, start, end, 0, true);
        // Pass for non-"bezahlt" invoices, filling the second amount of the same entries.
        accumulateByCustomer(amounts, start, end, 1, false);

        // Create a sorted list.
        List<TwoAmountEntry> amountList = TwoAmountEntry.sortedValues(amounts);

        // Add the paid amounts to the dataset.
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        // Series order is fixed by insertion, so the paid series is index 0 and gets
        // ChartColors.first.
        String incomeName = app.translateId(167);
        for (TwoAmountEntry entry : amountList)
        {
            double value = entry.getFirstAmount().toDouble();
            String name = entry.getName();
            // Identical truncation in both loops keeps the two series on the same category keys.
            if (name.length() > 35)
                name = name.substring(0, 32) + "...";
            
            if (name.isEmpty())
                name = app.translateId(579);
            
            dataset.addValue(value, incomeName, name);
        }

        // Add the unpaid amounts.
        String expenseName = app.translateId(304);
        for (TwoAmountEntry entry : amountList)
        {
            double value = entry.getSecondAmount().toDouble();
            String name = entry.getName();
            if (name.length() > 35)
                name = name.substring(0, 32) + "...";
            
            if (name.isEmpty())
                name = app.translateId(579);
            
            dataset.addValue(value, expenseName, name);
        }

        // Create the chart.
        JFreeChart chart = ChartFactory.createBarChart(
                app.translateId( 586),
                "",
                "",
                dataset,
                PlotOrientation.VERTICAL,
                true,
                true,
                false);

        // Create a panel.
        ChartPanel panel = new ChartPanel(chart);
        // Same 300 by 263 preferred size as the description chart.
        panel.setPreferredSize(new Dimension(300, 263));

        // Configure the plot.
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        renderer.setSeriesPaint(0, ChartColors.first);
        renderer.setSeriesPaint(1, ChartColors.second);
        renderer.setItemMargin(0.0);
        // Tooltip shows the customer category name for both series.
        renderer.setToolTipGenerator(new CustomerTooltipGenerator(this));

        // Update the panel.
        JPanel chartPanel = this.customerChartPanel;
        // Replaces whatever chart the customer slot held before.
        chartPanel.removeAll();
        chartPanel.setLayout(new BorderLayout());
        chartPanel.add(panel);
        chartPanel.repaint();
        chartPanel.updateUI();
        chartPanel.paintAll(chartPanel.getGraphics());
    }

    /**
     * Adds gross amounts of in-range invoices into amounts keyed by getRechnungsBezeichnung;
     * column 0 adds to the first amount, any other value to the second.
     */
    private void accumulateByDescription(Map<String, TwoAmountEntry> amounts, Date start, Date end, int column, boolean paid)
    {
        // Go through all invoices.
        List<RechnungDto> all = app.getDatabase().getRechnungService().getRechnungen();
        for (RechnungDto invoice : all)
        {
            // Parse the invoice date.
            String dateStr = invoice.getRechnungsDatum();
            Date date = InvoiceHelper.parseDate(dateStr);

            // Only use dates with values and within the range.
            if (date == null || date.before(start) || date.after(end))
                continue;

            // Only use paid/not paid invoices.
            if (paid && !invoice.getRechnungsZahlungsstatus().equals("bezahlt"))
                continue;

            // With paid true only the exact status "bezahlt" passes; with paid false every other
            // status passes, including "offen", "storniert" and "Umtausch".
            if (!paid && invoice.getRechnungsZahlungsstatus().equals("bezahlt"))
                continue;

            // Get the invoice description.
            String name = invoice.getRechnungsBezeichnung();

            // Get the gross amount.
            TmBetrag amount = invoice.getBetragBrutto().clone();
            amount.setZeichen(1);

            // Retrieve the saved amount.
            TwoAmountEntry entry = amounts.get(name);
            // The first invoice with a description creates its entry, later ones with the same
            // description add to it; equal descriptions always merge.
            if (entry == null)
            {
                // Create a new entry with the description.
                entry = new TwoAmountEntry(name);
                // For example column 1 sends the amount to addSecond; only 0 selects addFirst.
                if (column == 0)
                    entry.addFirst(amount);
                else
                    entry.addSecond(amount);
                // The entry is stored only when new; existing ones are updated in place.
                amounts.put(name, entry);
            }
            else
            {
                // Add the amount to the entry.
                if (column == 0)
                    entry.addFirst(amount);
                else
                    entry.addSecond(amount);
            }
        }
    }

    /**
     * Same filtering and accumulation as accumulateByDescription, but keyed by customer name.
     */
    private void accumulateByCustomer(Map<String, TwoAmountEntry> amounts, Date start, Date end, int column, boolean paid)
    {
        // Go through all invoices.
        List<RechnungDto> all = app.getDatabase().getRechnungService().getRechnungen();
        for (RechnungDto invoice : all)
        {
            // Parse the invoice date.
            String dateStr = invoice.getRechnungsDatum();
            Date date = InvoiceHelper.parseDate(dateStr);

            // Only use dates with values and within the range.
            if (date == null || date.before(start) || date.after(end))
                continue;

            // Only use paid/not paid invoices.
            if (paid && !invoice.getRechnungsZahlungsstatus().equals("bezahlt"))
                continue;

            // Excludes "bezahlt" invoices in the unpaid pass, so each invoice counts in exactly
            // one of the two passes.
            if (!paid && invoice.getRechnungsZahlungsstatus().equals("bezahlt"))
                continue;

            // Invoices with the same getKundenName1 value are summed into one entry.
            String name = invoice.getKundenName1();

            // Get the gross amount.
            TmBetrag amount = invoice.getBetragBrutto().clone();
            amount.setZeichen(1);

            // Retrieve the saved amount.
            TwoAmountEntry entry = amounts.get(name);
            // New customers get an entry holding this amount in the chosen column; known ones
            // accumulate.
            if (entry == null)
            {
                // Create a new entry with the customer name.
                entry = new TwoAmountEntry(name);
                if (column == 0)
                    entry.addFirst(amount);
                else
                    entry.addSecond(amount);
                amounts.put(name, entry);
            }
            else
            {
                // Add the amount to the entry.
                if (column == 0)
                    entry.addFirst(amount);
                else
                    entry.addSecond(amount);
            }
        }
    }
}
