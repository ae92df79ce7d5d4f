/*
 * Draws a line chart of per-day contract totals for a user-chosen date range, inside a Swing panel
 * that also holds the range fields and two series checkboxes. The constructor builds the
 * components, replaces their default texts with translated ones and fills in a default range. The
 * refresh button, both checkboxes, onAction with id 0 and showChart all lead to updateChart.
 * updateChart parses the range and samples every step-th day. For each sampled day it asks
 * InvoiceHtmlBuilder for that day's AmountRange, adds the values to a JFreeChart dataset and
 * finally swaps the new chart panel into chartArea. All methods share the components created by
 * initComponents, so it must run before anything else touches them.
 */
package dordeto.statistik;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.ui.InvoiceHelper;
import dordeto.ui3.AmountRange;
import dordeto.util.ChartColors;

public final class ChartTab extends javax.swing.JPanel implements Refreshable
{
    private Controller app;
    /**
     * Static so that MainTabPanel can read the tab caption after constructing a ChartTab; each
     * construction overwrites it with the current translation.
     */
    public static String chartTitle;
    /**
     * Becomes true only at the very end of the constructor and is what isReady reports.
     */
    private boolean initialized = false;


    public ChartTab(Controller app)
    {
        // Must run first, because it creates every component that the following lines configure.
        this.initComponents();
        this.app = app;

        // This and the following calls overwrite the fixed German texts set in initComponents with
        // translated ones.
        chartTitle = this.app.translateId(306);
        ((TitledBorder)this.periodPanel.getBorder()).setTitle(this.app.translateId(544));
        this.fromLabel.setText(this.app.translateId(197) + ":");
        this.toLabel.setText(this.app.translateId(198) + ":");
        this.refreshButton.setToolTipText(this.app.translateId(546));

        TextFieldLimiter.apply(this.fromField, false);

        ((TitledBorder)this.chartOptionsPanel.getBorder()).setTitle(this.app.translateId(545));
        this.expenseBox.setText(this.app.translateId(1319));
        this.incomeBox.setText(this.app.translateId(1320));

        /* Default period: today plus 14 days */
        this.fromField.setText(InvoiceHtmlBuilder.formatToday(this.app));
        // addToDate with Calendar.DATE and 14 moves the end of the default range 14 calendar days
        // past today.
        Date to = InvoiceHtmlBuilder.addToDate(InvoiceHtmlBuilder.getToday(), Calendar.DATE, 14);
        this.toField.setText(InvoiceHtmlBuilder.formatDate(this.app, to));

        // Both date fields are bound with id 0, which is the id onAction answers with updateChart.
        FieldBinder.bind(this, this.fromField, 0);
        FieldBinder.bind(this, this.toField, 0);

        // Set last, so isReady stays false while the fields above are still being filled in.
        this.initialized = true;
    }



    /**
     * Rebuilds the chart from the current fields and checkboxes, creating a new dataset and chart
     * on each call, so nothing carries over between calls; startWaiting is paired with stopWaiting
     * at the end.
     */
    final void updateChart()
    {
        this.app.startWaiting();

        try
        {
            // If either text yields null, the method does nothing more and leaves the previous
            // chart in place.
            Date from = InvoiceHelper.parseLocalizedDate(this.app, this.fromField.getText());
            Date to = InvoiceHelper.parseLocalizedDate(this.app, this.toField.getText());
            if ( from != null && to != null )
            {
                // An end before the start shows the error dialog; equal dates are accepted and
                // give a single day.
                if ( to.before(from) )
                    JOptionPane.showMessageDialog(null, this.app.translateId(548), this.app.translateId(29), JOptionPane.ERROR_MESSAGE);
                else
                {
                    // count tracks the position inside each block of step days; it starts at 1, so
                    // the first day of the range is always plotted.
                    long count = 1, overall, step;
                    Date date;

                    // Whole days between the two dates: the millisecond difference is divided by
                    // 86 400 000 and truncated by long division, so two dates ten days apart at
                    // the same time of day give 10.
                    overall = Math.abs((from.getTime() - to.getTime()) / (1000 * 60 * 60 * 24));

                    date = from;

                    // Only every step-th day is plotted so that the labels fit the chart width
                    step = Math.abs(overall / Math.max(1, ChartTab.this.chartArea.getWidth() / 150));

                    DefaultCategoryDataset dataset = new DefaultCategoryDataset();

                    // Holds the minBetrag of the last plotted day, so the expense series shows the
                    // change since the previous plotted point rather than the running value;
                    // skipped days do not update it.
                    TmBetrag ausgaben = new TmBetrag();

                    // The end date itself is visited, since only a date after to stops the loop.
                    while ( ! date.after(to) )
                    {
                        String periode;

                        periode = InvoiceHtmlBuilder.formatDate(this.app, date);

                        // With step 15, days 0, 15, 30 and so on are plotted. Day 0 finds count 1
                        // and raises it to 2, and days 1 to 13 raise it to 15. Day 14 sees count
                        // == step, resets it to 1 and is skipped, so day 15 finds count 1 again.
                        if ( step > 1 )
                        {
                            if ( count > 1 )
                            {
                                if ( count == step )
                                    count = 1;
                                else
                                    count++;

                                // Skipped days must still advance the date before continue, or the
                                // loop would not move forward.
                                date = InvoiceHtmlBuilder.addToDate(date, Calendar.DATE, 1);
                                continue;
                            }
                            else
                                count++;
                        }

                        // Totals are fetched only when a series needs them; with neither box
                        // ticked no values are added and the chart is drawn from an empty dataset.
                        AmountRange betrage = null;
                        if ( this.expenseBox.isSelected() || this.incomeBox.isSelected() )
                            betrage = InvoiceHtmlBuilder.calculateContractTotals(this.app, date);

                        /* Ausgaben */
                        if ( this.expenseBox.isSelected() )
                        {
                            // Difference from the previous plotted day; the first plotted point
                            // subtracts the fresh TmBetrag created before the loop.
                            TmBetrag ausgabenMonat = betrage.minBetrag().minus(ausgaben);
                            ausgaben = betrage.minBetrag();

                            // The row key is the translated series name and the column key is the
                            // formatted day, so each plotted day becomes one category on the x
                            // axis, in the order visited.
                            dataset.addValue(ausgabenMonat.toDouble(), this.app.translateId(1319), periode);
                        }

                        /* Einnahmen */
                        if ( this.incomeBox.isSelected() )
                            dataset.addValue(betrage.minBetrag().toDouble(), this.app.translateId(1320), periode);

                        date = InvoiceHtmlBuilder.addToDate(date, Calendar.DATE, 1);
                    }

                    // Title from translation 471, empty axis labels, legend and tooltips on, URLs
                    // off.
                    JFreeChart chart = ChartFactory.createLineChart(this.app.translateId(471), "", "", dataset, PlotOrientation.VERTICAL, true, true, false);
                    ChartPanel chartPanel = new ChartPanel(chart);
                    chartPanel.setPreferredSize(new java.awt.Dimension(300, 400));

                    CategoryPlot plot = (CategoryPlot)chart.getPlot();
                    CategoryAxis domainAxis = plot.getDomainAxis();
                    // Day labels are drawn at 45 degrees so the formatted dates take less
                    // horizontal space.
                    domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);

                    CategoryPlot plot2 = (CategoryPlot)chart.getPlot();
                    // Series indices follow the order in which rows were first added. With both
                    // boxes ticked, expense is 0 and income is 1; with only income ticked, income
                    // takes index 0 and its colour. Indices 2 and 3 get no series here.
                    plot2.getRenderer().setSeriesPaint(0, ChartColors.primary);
                    plot2.getRenderer().setSeriesPaint(1, ChartColors.tertiary);
                    plot2.getRenderer().setSeriesPaint(2, ChartColors.quaternary);
                    plot2.getRenderer().setSeriesPaint(3, ChartColors.secondary);

                    // Stroke width 3 makes every line drawn for these indices thicker than the
                    // default.
                    plot2.getRenderer().setSeriesStroke(0, new BasicStroke(3f));
                    plot2.getRenderer().setSeriesStroke(1, new BasicStroke(3f));
                    plot2.getRenderer().setSeriesStroke(2, new BasicStroke(3f));
                    plot2.getRenderer().setSeriesStroke(3, new BasicStroke(3f));


                    javax.swing.JPanel panel = ChartTab.this.chartArea;
                    // The old chart is removed and the GroupLayout from initComponents is replaced
                    // by BorderLayout, whose default centre position lets the chart panel fill the
                    // whole area.
                    panel.removeAll();
                    panel.setLayout(new BorderLayout());
                    panel.add(chartPanel);
                    panel.repaint();
                    panel.updateUI();
                    // paintAll with the panel's current Graphics draws the new chart at once
                    // instead of waiting for the queued repaint.
                    panel.paintAll(panel.getGraphics());
                }
            }
        }
        catch (Exception e)
        {
            // Any exception from parsing, totals or chart building ends up here with the same
            // error dialog as an inverted range.
            ChartTab.this.app.stopWaiting();
            JOptionPane.showMessageDialog(null, this.app.translateId(548), this.app.translateId(29), JOptionPane.ERROR_MESSAGE);
        }

        ChartTab.this.app.stopWaiting();
    }


    /**
     * Lets Refreshable callers tell whether the constructor has finished.
     */
    @Override
    public final boolean isReady()
    {
        return this.initialized;
    }


    @Override
    public final void onAction(int labelId)
    {
        // Only id 0, the id both date fields were bound with, triggers a redraw; other ids are
        // ignored.
        if ( labelId == 0 )
            updateChart();
    }


    /**
     * Ticks the expense box before drawing so the chart has at least that series; setSelected
     * fires no ActionEvent, so ExpenseActionListener does not draw a second time.
     */
    public final void showChart()
    {
        this.expenseBox.setSelected(true);
        this.updateChart();
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        new javax.swing.ButtonGroup();
        periodPanel = new javax.swing.JPanel();
        fromLabel = new javax.swing.JLabel();
        toLabel = new javax.swing.JLabel();
        refreshButton = new javax.swing.JButton();
        fromField = new javax.swing.JTextField();
        toField = new javax.swing.JTextField();
        chartOptionsPanel = new javax.swing.JPanel();
        incomeBox = new javax.swing.JCheckBox();
        expenseBox = new javax.swing.JCheckBox();
        chartArea = new javax.swing.JPanel();

        // The border titles and texts set here are defaults that the constructor replaces with
        // translations.
        periodPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Periode"));

        fromLabel.setText("Ab:");

        toLabel.setText("Bis:");

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png")));
        refreshButton.setToolTipText("Aktualisieren");
        refreshButton.addActionListener(new RefreshActionListener(this));

        // Placeholder texts; the constructor overwrites both fields with the default period.
        fromField.setText("jTextField3");

        toField.setText("jTextField4");

        // Labels sit right-aligned in one column, the two 90 px date fields in the next, and the
        // refresh button after them; vertically each label shares a baseline with its field.
        GroupLayout periodPanelLayout = new GroupLayout(periodPanel);
        periodPanel.setLayout(periodPanelLayout);
        periodPanelLayout.setHorizontalGroup(
            periodPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(periodPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(periodPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(toLabel)
                    .addComponent(fromLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(periodPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(toField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fromField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(refreshButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        periodPanelLayout.setVerticalGroup(
            periodPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(periodPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(periodPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(refreshButton)
                    .addGroup(periodPanelLayout.createSequentialGroup()
                        .addGroup(periodPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(fromLabel)
                            .addComponent(fromField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(periodPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(toLabel)
                            .addComponent(toField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        chartOptionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Grafiken"));

        incomeBox.setText("Einnahmen");
        incomeBox.addActionListener(new IncomeActionListener(this));

        expenseBox.setText("Ausgaben");
        expenseBox.addActionListener(new ExpenseActionListener(this));

        // The two checkboxes are stacked vertically, expense first.
        GroupLayout chartOptionsPanelLayout = new GroupLayout(chartOptionsPanel);
        chartOptionsPanel.setLayout(chartOptionsPanelLayout);
        chartOptionsPanelLayout.setHorizontalGroup(
            chartOptionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(chartOptionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(chartOptionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(expenseBox)
                    .addComponent(incomeBox))
                .addContainerGap(226, Short.MAX_VALUE))
        );
        chartOptionsPanelLayout.setVerticalGroup(
            chartOptionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(chartOptionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(expenseBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(incomeBox)
                .addContainerGap(263, Short.MAX_VALUE))
        );

        chartArea.setBackground(new java.awt.Color(255, 255, 255));

        // chartArea starts empty with a preferred width of 591 px; updateChart later swaps this
        // layout for a BorderLayout holding the chart.
        GroupLayout chartAreaLayout = new GroupLayout(chartArea);
        chartArea.setLayout(chartAreaLayout);
        chartAreaLayout.setHorizontalGroup(
            chartAreaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 591, Short.MAX_VALUE)
        );
        chartAreaLayout.setVerticalGroup(
            chartAreaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // The period panel sits above the options panel on the left, both stretched to the same
        // width, while chartArea takes the remaining width and the full height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(chartOptionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(periodPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chartArea, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(periodPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chartOptionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(chartArea, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }


    /**
     * Created in initComponents and read by the constructor and updateChart; chartArea is the
     * container whose content updateChart replaces.
     */
    private javax.swing.JPanel chartArea;
    private javax.swing.JPanel chartOptionsPanel;
    private javax.swing.JCheckBox expenseBox;
    private javax.swing.JTextField fromField;
    private javax.swing.JLabel fromLabel;
    private javax.swing.JCheckBox incomeBox;
    private javax.swing.JPanel periodPanel;
    private javax.swing.JButton refreshButton;
    private javax.swing.JTextField toField;
    private javax.swing.JLabel toLabel;
}
