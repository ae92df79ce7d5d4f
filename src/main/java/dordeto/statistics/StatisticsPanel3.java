/*
 * Shows a line chart of monthly figures next to seven checkboxes, one per series: expenses, income
 * from paid invoices, invoiced amounts, active and new contract counts, and monthly contract
 * values for active and new contracts. updateChart takes the start date from the ReportPanel,
 * derives an end date in that date's year and calls the static drawChart with the checkbox states
 * and the chart container. drawChart walks the range step by step, each step spanning from its
 * start to endOfMonth of that start and labelled by month and year, and asks one private
 * aggregator per selected series for the step's total. The values are collected in a category
 * dataset, and the container's content is replaced by a new chart. The aggregators query the
 * controller's data each time they run.
 */
package dordeto.statistics;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.Iterator;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.AusgabeDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.TmBetrag;
import dordeto.dto.VertragDto;
import dordeto.ui.InvoiceHelper;
import dordeto.util.ChartColors;

public final class StatisticsPanel3 extends JPanel
{

    /**
     * Static and reassigned from the translation table by every constructor call, so all instances
     * share the value from the latest construction.
     */
    public static String chartTitle;
    private ReportPanel model;
    private Controller context;
    /**
     * The year last recorded by refreshIfChanged; -1 means no year has been recorded yet.
     */
    private int cachedState;
    private JCheckBox checkExpenses;
    private JCheckBox checkIncome;
    private JCheckBox checkInvoices;
    private JCheckBox checkContractCount;
    private JCheckBox checkNewContractCount;
    private JCheckBox checkContractSum;
    private JCheckBox checkNewContractSum;
    private JPanel checkboxPanel;
    private JPanel chartContainer;

    public StatisticsPanel3(ReportPanel model, Controller context)
    {
        // The -1 start guarantees that the first refreshIfChanged call sees a change for any real
        // year.
        cachedState = -1;
        checkboxPanel = new JPanel();
        checkExpenses = new JCheckBox();
        checkIncome = new JCheckBox();
        checkInvoices = new JCheckBox();
        checkContractCount = new JCheckBox();
        checkNewContractCount = new JCheckBox();
        checkContractSum = new JCheckBox();
        checkNewContractSum = new JCheckBox();
        chartContainer = new JPanel();
        // These literal labels are only initial values; the translated texts set at the end of the
        // constructor overwrite them.
        checkExpenses.setText("Ausgaben");
        // ChartRefreshListener calls updateChart on every action of this checkbox.
        checkExpenses.addActionListener(new ChartRefreshListener(this));
        checkIncome.setText("Einnahmen");
        checkIncome.addActionListener(new ActionRelay100(this));
        checkInvoices.setText("Rechnungen");
        checkInvoices.addActionListener(new ActionRelay200(this));
        checkContractCount.setText("Anzahl der Vertr\344ge");
        checkContractCount.addActionListener(new ActionRelay300(this));
        checkNewContractCount.setText("Anzahl der neuen Vertr\344ge");
        checkNewContractCount.addActionListener(new ActionRelay400(this));
        checkContractSum.setText("Summe: Vertr\344ge");
        checkContractSum.addActionListener(new ActionRelay500(this));
        checkNewContractSum.setText("Summe: Neue Vertr\344ge");
        checkNewContractSum.addActionListener(new ActionRelay600(this));
        GroupLayout gl_checkboxPanel = new GroupLayout(checkboxPanel);
        checkboxPanel.setLayout(gl_checkboxPanel);
        // All checkboxes share one left-aligned column, with flexible trailing space after the
        // column.
        gl_checkboxPanel.setHorizontalGroup(gl_checkboxPanel.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(gl_checkboxPanel.createSequentialGroup().addContainerGap().addGroup(gl_checkboxPanel.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(checkExpenses).addComponent(checkIncome).addComponent(checkInvoices).addComponent(checkContractCount).addComponent(checkNewContractCount).addComponent(checkContractSum).addComponent(checkNewContractSum)).addContainerGap(121, 32767)));
        gl_checkboxPanel.setVerticalGroup(gl_checkboxPanel.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(gl_checkboxPanel.createSequentialGroup().addContainerGap().addComponent(checkExpenses).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(checkIncome).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(checkInvoices).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(checkContractCount).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(checkNewContractCount).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(checkContractSum).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(checkNewContractSum).addContainerGap(116, 32767)));
        chartContainer.setBackground(new Color(255, 255, 255));
        GroupLayout gl_chartContainer = new GroupLayout(chartContainer);
        chartContainer.setLayout(gl_chartContainer);
        gl_chartContainer.setHorizontalGroup(gl_chartContainer.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 527, 32767));
        gl_chartContainer.setVerticalGroup(gl_chartContainer.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 0, 32767));
        GroupLayout groupLayout = new GroupLayout(this);
        setLayout(groupLayout);
        // The checkbox panel keeps its preferred width while the chart container takes the
        // remaining horizontal space.
        groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup().addComponent(checkboxPanel, -2, -1, -2).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(chartContainer, -1, -1, 32767).addContainerGap()));
        groupLayout.setVerticalGroup(groupLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(checkboxPanel, -1, -1, 32767).addGroup(groupLayout.createSequentialGroup().addContainerGap().addComponent(chartContainer, -1, -1, 32767).addContainerGap()));
        this.model = model;
        this.context = context;
        // The chart title is read from the translation table so the panel follows the controller's
        // language.
        chartTitle = context.translateId(471);
        checkExpenses.setText(this.context.translateId(157));
        checkIncome.setText(this.context.translateId(547));
        checkInvoices.setText(this.context.translateId(57));
        checkContractCount.setText(this.context.translateId(1287));
        checkNewContractCount.setText(this.context.translateId(1288));
        checkContractSum.setText(this.context.translateId(1289));
        checkNewContractSum.setText(this.context.translateId(1290));
    }

    /**
     * Only records the ReportPanel's selected year when it differs from the cached one; no chart
     * is redrawn here.
     */
    public final void refreshIfChanged()
    {
        if (cachedState == model.selectedYear()) {
            return;
        } else {
            cachedState = model.selectedYear();
            return;
        }
    }

    /**
     * Restores the "nothing recorded" state so the next refreshIfChanged registers a change again.
     */
    public final void resetState()
    {
        cachedState = -1;
    }

    /**
     * Rebuilds the chart from the current checkbox states; any exception is reported in a dialog
     * rather than propagated, and the waiting state is ended in both outcomes.
     */
    final void updateChart()
    {
        context.startWaiting();
        Date start;
        Date end;
        try {
            start = model.getFromDate();
            // The end date is built from the start date's year with the fixed parts "01" and "12",
            // so the chart never crosses into the following year.
            end = InvoiceHtmlBuilder.buildDate("01", "12", InvoiceHtmlBuilder.formatYear(start));
            drawChart(context, start, end, checkExpenses.isSelected(), checkIncome.isSelected(), checkInvoices.isSelected(), checkContractCount.isSelected(), checkNewContractCount.isSelected(), checkContractSum.isSelected(), checkNewContractSum.isSelected(), chartContainer);
        } catch (Exception exception) {
            context.stopWaiting();
            JOptionPane.showMessageDialog(null, exception.toString(), context.translateId(29), 0);
        }
        context.stopWaiting();
        return;
    }

    /**
     * Validates the range, builds one dataset category per step from dateStart until the step
     * start passes dateEnd, and installs a new chart in p. Only selected series get values, so
     * unselected series are absent from the legend.
     */
    public static void drawChart(Controller context, Date dateStart, Date dateEnd, boolean showExpenses, boolean showIncome, boolean showInvoices, boolean showContractCount, boolean showNewContractCount, boolean showContractSum, boolean showNewContractSum, JPanel p)
    {
        // A reversed range shows a translated error message and leaves p unchanged.
        if (dateEnd.before(dateStart)) {
            JOptionPane.showMessageDialog(null, context.translateId(548), context.translateId(29), 0);
            return;
        }

        DefaultCategoryDataset categorydataset = new DefaultCategoryDataset();
        Date currentDate1 = dateStart;
        // The loop condition is inclusive, so a step starting exactly on dateEnd still produces a
        // category.
        while (!currentDate1.after(dateEnd)) 
        {
            int nmonth = InvoiceHtmlBuilder.getMonth(currentDate1);
            int nyear = InvoiceHelper.extractYear(currentDate1);
            String smonth = (new StringBuilder(String.valueOf(nmonth))).toString();
            // Months below 10 get a leading zero, so month 3 becomes "03" and labels keep a fixed
            // width.
            if (nmonth < 10) {
                smonth = (new StringBuilder("0")).append(smonth).toString();
            }
            String syear = (new StringBuilder(String.valueOf(nyear))).toString();
            String s3 = "";
            // The label keeps the month and year in the order and with the separator of the
            // configured date format, dropping the day: "dd.MM.yyyy" gives 03.<year> and
            // "yyyy-MM-dd" gives <year>-03.
            if (context.getDateFormat().equals("dd.MM.yyyy")) {
                s3 = (new StringBuilder(String.valueOf(smonth))).append(".").append(syear).toString();
            } else if (context.getDateFormat().equals("dd-MM-yyyy")) {
                s3 = (new StringBuilder(String.valueOf(smonth))).append("-").append(syear).toString();
            } else if (context.getDateFormat().equals("dd/MM/yyyy")) {
                s3 = (new StringBuilder(String.valueOf(smonth))).append("/").append(syear).toString();
            } else if (context.getDateFormat().equals("MM/dd/yyyy")) {
                s3 = (new StringBuilder(String.valueOf(smonth))).append("/").append(syear).toString();
            } else if (context.getDateFormat().equals("yyyy-MM-dd")) {
                s3 = (new StringBuilder(String.valueOf(syear))).append("-").append(smonth).toString();
            } else {
                s3 = (new StringBuilder(String.valueOf(smonth))).append(".").append(syear).toString();
            }
            // Each aggregator receives this step's start and the end of its month as inclusive
            // bounds.
            Date currentDate2 = InvoiceHtmlBuilder.endOfMonth(currentDate1);
            // Series keys are the translated checkbox texts; the dataset orders its series by the
            // first addValue for each key, so series indices depend on which boxes are selected.
            if (showExpenses) {
                categorydataset.addValue(sumExpenses(context, currentDate1, currentDate2).toDouble(), context.translateId(157), s3);
            }
            if (showIncome) {
                categorydataset.addValue(sumPaidInvoices(context, currentDate1, currentDate2).toDouble(), context.translateId(547), s3);
            }
            if (showInvoices) {
                categorydataset.addValue(sumInvoices(context, currentDate1, currentDate2).toDouble(), context.translateId(57), s3);
            }
            if (showContractCount) {
                categorydataset.addValue(countActiveContracts(context, currentDate1, currentDate2).toDouble(), context.translateId(1287), s3);
            }
            if (showNewContractCount) {
                categorydataset.addValue(countNewContracts(context, currentDate1, currentDate2).toDouble(), context.translateId(1288), s3);
            }
            if (showContractSum) {
                categorydataset.addValue(sumContractValues(context, currentDate1, currentDate2).toDouble(), context.translateId(1289), s3);
            }
            if (showNewContractSum) {
                categorydataset.addValue(sumNewContractValues(context, currentDate1, currentDate2).toDouble(), context.translateId(1290), s3);
            }
            // Advances the step start; once it passes dateEnd the loop stops.
            currentDate1 = InvoiceHtmlBuilder.addToDate(currentDate1, 2, 1);
        }
        // The chart shows a legend and tooltips and no URLs; both axis labels stay empty because
        // the category labels already carry the month.
        JFreeChart jfreechart = ChartFactory.createLineChart(context.translateId(471), "", "", categorydataset, PlotOrientation.VERTICAL, true, true, false);
        ChartPanel chartPanel = new ChartPanel(jfreechart);
        chartPanel.setPreferredSize(new Dimension(300, 400));

        // Colours and 3-pixel strokes are set only for series indices 0 to 3. With only income
        // selected, income becomes series 0 and gets the primary colour. Any fifth or later series
        // uses the renderer's default paint and stroke.
        CategoryPlot cp = (CategoryPlot)jfreechart.getPlot();
        cp.getRenderer().setSeriesPaint(0, ChartColors.primary);
        cp.getRenderer().setSeriesPaint(1, ChartColors.secondary);
        cp.getRenderer().setSeriesPaint(2, ChartColors.tertiary);
        cp.getRenderer().setSeriesPaint(3, ChartColors.accent);

        cp.getRenderer().setSeriesStroke(0, new BasicStroke(3.0F));
        cp.getRenderer().setSeriesStroke(1, new BasicStroke(3.0F));
        cp.getRenderer().setSeriesStroke(2, new BasicStroke(3.0F));
        cp.getRenderer().setSeriesStroke(3, new BasicStroke(3.0F));

        // Swaps the container's GroupLayout for a BorderLayout so the single chart panel fills it,
        // then forces an immediate repaint.
        p.removeAll();
        p.setLayout(new BorderLayout());
        p.add(chartPanel);
        p.repaint();
        p.updateUI();
        p.paintAll(p.getGraphics());
    }

    /**
     * Sums the gross amount of every expense whose date lies within [date, date2], both ends
     * inclusive; expenses whose date does not parse to a Date are skipped.
     */
    private static TmBetrag sumExpenses(Controller context, Date date, Date date2)
    {
        TmBetrag sum = new TmBetrag();

        for (Iterator iterator = context.getDatabase().getDataService().getAusgaben().iterator(); iterator.hasNext();)
        {
            AusgabeDto ausgabe = (AusgabeDto)iterator.next();

            String datum = ausgabe.getDatum();
            Date date3;
            if (((date3 = InvoiceHelper.parseDate(datum)) != null) && (!date3.before(date)) && (!date3.after(date2))) {
                sum = sum.plus(ausgabe.getBetragBrutto().clone());
            }
        }
        return sum;
    }

    /**
     * Income: sums the gross amounts of invoices whose payment date falls within [date, date2] and
     * whose status equals "bezahlt" exactly, case-sensitive here unlike the paid-only filter in
     * InvoiceSummaryBuilder.
     */
    private static TmBetrag sumPaidInvoices(Controller context, Date date, Date date2)
    {
        TmBetrag sum = new TmBetrag();

        for (Iterator iterator = context.getDatabase().getRechnungService().getRechnungen().iterator(); iterator.hasNext();)
        {
            RechnungDto rechnung = (RechnungDto)iterator.next();
            String bezahlt = rechnung.getRechnungsBezahltam();
            Date date3;
            // Filtering by payment date rather than invoice date puts income in the month the
            // money arrived.
            if (((date3 = InvoiceHelper.parseDate(bezahlt)) != null) && (!date3.before(date)) && (!date3.after(date2)))
            {
                if (rechnung.getRechnungsZahlungsstatus().equals("bezahlt")) {
                    TmBetrag summe = rechnung.getBetragBrutto().clone();
                    // The sign field of the cloned amount is set to 1 before summing, so every
                    // invoice contributes with the same sign.
                    summe.setZeichen(1);
                    sum = sum.plus(summe);
                }
            }
        }
        return sum;
    }

    /**
     * Sums gross amounts by invoice date within [date, date2], regardless of payment status;
     * unparseable dates are skipped.
     */
    private static TmBetrag sumInvoices(Controller context, Date date, Date date2)
    {
        TmBetrag sum = new TmBetrag();

        for (Iterator iterator = context.getDatabase().getRechnungService().getRechnungen().iterator(); iterator.hasNext();)
        {
            RechnungDto rechnung = (RechnungDto)iterator.next();
            String datum = rechnung.getRechnungsDatum();
            Date date3;
            if (((date3 = InvoiceHelper.parseDate(datum)) != null) && (!date3.before(date)) && (!date3.after(date2))) 
            {
                TmBetrag summe = rechnung.getBetragBrutto().clone();
                summe.setZeichen(1);
                sum = sum.plus(summe);
            }
        }
        return sum;
    }

    /**
     * Counts contracts overlapping [date, date2]: begun on or before date2 and either without a
     * cancellation date or cancelled on or after date. A contract begun before the period and
     * cancelled inside it still counts. The count is carried as a TmBetrag so the chart code can
     * treat it like any amount.
     */
    private static TmBetrag countActiveContracts(Controller context, Date date, Date date2)
    {
        TmBetrag sum = new TmBetrag();

        for (Iterator iterator = context.getDatabase().getPageData().getVertraege().iterator(); iterator.hasNext();)
        {
            VertragDto vertrag = (VertragDto)iterator.next();
            String s1 = vertrag.getDtBeginn();
            String s2 = vertrag.getDtKuendZum();
            Date vertragStart = InvoiceHelper.parseDate(s1);
            Date vertragEnd = InvoiceHelper.parseDate(s2);
            // A null end date is treated as open-ended, so a contract without a cancellation date
            // counts in every month from its start onward.
            if ((!vertragStart.after(date2)) && ((vertragEnd == null) || (!vertragEnd.before(date))))
            {
                sum = sum.plus(new TmBetrag(1L));
            }
        }
        return sum;
    }

    /**
     * Counts contracts that overlap the period and also begin inside it, so each contract counts
     * as new only in the month of its begin date.
     */
    private static TmBetrag countNewContracts(Controller context, Date date, Date date2)
    {
        TmBetrag sum = new TmBetrag();

        for (Iterator iterator = context.getDatabase().getPageData().getVertraege().iterator(); iterator.hasNext();)
        {
            VertragDto vertrag = (VertragDto)iterator.next();
            String s1 = vertrag.getDtBeginn();
            String s2 = vertrag.getDtKuendZum();
            Date vertragStart = InvoiceHelper.parseDate(s1);
            Date vertragEnd = InvoiceHelper.parseDate(s2);
            if ((!vertragStart.after(date2)) && ((vertragEnd == null) || (!vertragEnd.before(date))) && (!vertragStart.before(date)))
            {
                sum = sum.plus(new TmBetrag(1L));
            }
        }
        return sum;
    }

    /**
     * Sums, over contracts overlapping the period, each contract's gross amount converted to a
     * monthly figure by its duration count and duration unit.
     */
    private static TmBetrag sumContractValues(Controller context, Date date, Date date2)
    {
        TmBetrag sum = new TmBetrag();

        for (Iterator iterator = context.getDatabase().getPageData().getVertraege().iterator(); iterator.hasNext();)
        {
            VertragDto vertrag = (VertragDto)iterator.next();
            String s1 = vertrag.getDtBeginn();
            String s2 = vertrag.getDtKuendZum();
            Date vertragStart = InvoiceHelper.parseDate(s1);
            Date vertragEnd = InvoiceHelper.parseDate(s2);
            // Same overlap test as countActiveContracts.
            boolean findVertr = (!vertragStart.after(date2)) && (vertragEnd == null || !vertragEnd.before(date));
            if (!findVertr) {
                continue;
            }

            // The amount is converted to a monthly figure by dividing it by the duration count and
            // scaling it by the duration unit.
            TmBetrag amountPerPeriod = TmBetrag.parseDbToTmbetrag_OhneException(vertrag.getBetragBrutto());
            TmBetrag amountPerMonth = new TmBetrag();

            TmBetrag duration = TmBetrag.parseDbToTmbetrag_OhneException(vertrag.getDauerAnz());
            // A duration equal to a fresh TmBetrag triggers showFailure and leaves the loop,
            // avoiding that division; contracts after it are not summed for this period and the
            // partial sum is returned.
            if (duration.istGleich(new TmBetrag())) {
                context.showFailure();
                break;
            }

            // Unit values other than 0 to 3 leave amountPerMonth as the fresh TmBetrag created
            // above.
            int durationType = vertrag.getDauerEinheit();
            if (durationType == 0) {
                // Unit 0 scales by the days of the step's month: amount 10, duration 1, in a
                // 31-day month gives 10 × 31 / 1 = 310.
                amountPerMonth = amountPerPeriod.multiplizieren(InvoiceHtmlBuilder.daysInMonth(date)).dividieren(duration);
            } else if (durationType == 1) {
                // Unit 1 also scales by the days of the month and then divides by 7: amount 70,
                // duration 1, 28 days gives 70 × 28 / 1 / 7 = 280.
                amountPerMonth = amountPerPeriod.multiplizieren(InvoiceHtmlBuilder.daysInMonth(date)).dividieren(duration).dividieren(7L);
            } else if (durationType == 2) {
                // Unit 2 divides only by the duration: amount 30 over a duration of 3 gives 10 per
                // month.
                amountPerMonth = amountPerPeriod.dividieren(duration);
            } else if (durationType == 3) {
                // Unit 3 divides by the duration and then by 12: amount 120, duration 1 gives 10
                // per month.
                amountPerMonth = amountPerPeriod.dividieren(duration).dividieren(12L);
            }
            sum = sum.plus(amountPerMonth);
        }
        return sum;
    }

    /**
     * Like sumContractValues, but only for contracts whose begin date lies inside the period,
     * matching countNewContracts.
     */
    private static TmBetrag sumNewContractValues(Controller context, Date date, Date date2)
    {
        TmBetrag sum = new TmBetrag();

        for (Iterator iterator = context.getDatabase().getPageData().getVertraege().iterator(); iterator.hasNext();)
        {
            VertragDto vertrag = (VertragDto)iterator.next();
            String s1 = vertrag.getDtBeginn();
            String s2 = vertrag.getDtKuendZum();
            Date vertragStart = InvoiceHelper.parseDate(s1);
            Date vertragEnd = InvoiceHelper.parseDate(s2);

            // Overlap test plus "begun on or after date", so each contract contributes only to the
            // step in which it starts.
            boolean query = (!vertragStart.after(date2)) && (vertragEnd == null || !vertragEnd.before(date))
                    && (!vertragStart.before(date));
            if (!query) {
                continue;
            }

            TmBetrag amountPerPeriod = TmBetrag.parseDbToTmbetrag_OhneException(vertrag.getBetragBrutto());
            TmBetrag amountPerMonth = new TmBetrag();

            TmBetrag duration = TmBetrag.parseDbToTmbetrag_OhneException(vertrag.getDauerAnz());
            // A duration equal to a fresh TmBetrag reports a failure and stops the loop, returning
            // the sum gathered so far.
            if (duration.istGleich(new TmBetrag())) {
                context.showFailure();
                break;
            }

            // Same unit conversion as in sumContractValues, based on the days in the month of
            // date.
            int durationType = vertrag.getDauerEinheit();
            if (durationType == 0) {
                amountPerMonth = amountPerPeriod.multiplizieren(InvoiceHtmlBuilder.daysInMonth(date)).dividieren(duration);
            } else if (durationType == 1) {
                amountPerMonth = amountPerPeriod.multiplizieren(InvoiceHtmlBuilder.daysInMonth(date)).dividieren(duration).dividieren(7L);
            } else if (durationType == 2) {
                amountPerMonth = amountPerPeriod.dividieren(duration);
            } else if (durationType == 3) {
                amountPerMonth = amountPerPeriod.dividieren(duration).dividieren(12L);
            }
            sum = sum.plus(amountPerMonth);
        }
        return sum;
    }


    /**
     * Redraws the chart for the given panel; the event parameter is not used. The five static
     * handlers below behave the same way.
     */
    static void handleAction100(StatisticsPanel3 panel, ActionEvent e)
    {
        panel.updateChart();
    }

    static void handleAction200(StatisticsPanel3 panel, ActionEvent e)
    {
        panel.updateChart();
    }

    static void handleAction300(StatisticsPanel3 panel, ActionEvent e)
    {
        panel.updateChart();
    }

    static void handleAction400(StatisticsPanel3 panel, ActionEvent e)
    {
        panel.updateChart();
    }

    static void handleAction500(StatisticsPanel3 panel, ActionEvent e)
    {
        panel.updateChart();
    }

    static void handleAction600(StatisticsPanel3 panel, ActionEvent e)
    {
        panel.updateChart();
    }
}
