/*
 * Builds the statistics screen as a tabbed pane holding an overview tab, an optional dashboard
 * tab, a statistics tab and the chart tab, in that order. The dashboard ReportPanel is always
 * created, but it is only added when InvoiceHtmlBuilder.isLzFlagSet returns false. Tab captions
 * come from static title fields that each tab's constructor sets, so every tab is built before its
 * caption is read. TabChangeListener reaches tabbedPane and dashboardTab through package access
 * and calls the dashboard's initializeOnce when a ReportPanel tab is selected.
 */
package dordeto.statistik;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.report.ReportPeriodPanel;
import dordeto.statistics.ReportPanel;

public final class MainTabPanel extends JPanel
{
    private Controller app;
    private ReportPeriodPanel overviewTab;
    /**
     * Package-private so that TabChangeListener can call initializeOnce on it.
     */
    ReportPanel dashboardTab;
    private StatisticsPanel reportTab;
    private ChartTab chartTab;
    public static String title;
    JTabbedPane tabbedPane;


    public MainTabPanel(Controller app)
    {
        this.tabbedPane = new JTabbedPane();
        // Listeners are attached before any tab is added, so they also receive the change event
        // when the first added tab becomes selected.
        this.tabbedPane.addChangeListener(new TabChangeListener(this));
        this.tabbedPane.addPropertyChangeListener(new TabPropertyListener(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.tabbedPane, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.tabbedPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE));

        this.app = app;

        this.overviewTab = new ReportPeriodPanel(this, this.app);
        this.tabbedPane.addTab(ReportPeriodPanel.reportTitle, this.overviewTab);

        this.dashboardTab = new ReportPanel(this, this.app);
        if ( ! InvoiceHtmlBuilder.isLzFlagSet(this.app) )
            this.tabbedPane.addTab(ReportPanel.title, this.dashboardTab);

        this.reportTab = new StatisticsPanel(this.app);
        this.tabbedPane.addTab(StatisticsPanel.title, this.reportTab);

        this.chartTab = new ChartTab(this.app);
        this.tabbedPane.addTab(ChartTab.chartTitle, this.chartTab);

        title = this.app.translateId(308);
    }


    public final void refresh()
    {
        this.overviewTab.activate();
    }


    /**
     * Switches to the chart tab first, then draws its chart with the expense series ticked.
     */
    public final void showChartTab()
    {
        this.tabbedPane.setSelectedComponent(this.chartTab);
        this.chartTab.showChart();
    }
}
