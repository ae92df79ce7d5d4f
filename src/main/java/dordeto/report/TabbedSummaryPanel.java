/*
 * Panel whose single tabbed pane fills it and holds a StatisticsPanel tab and a ReportWindow tab.
 * The ReportWindow is built first and passed into the StatisticsPanel constructor, together with
 * the report period model. The tab captions come from the static fields
 * StatisticsPanel3.panelTitle and IncomeExpensePanel2.title, read when the tabs are added.
 */
package dordeto.report;

import dordeto.Controller;

public final class TabbedSummaryPanel extends javax.swing.JPanel {
    private javax.swing.JTabbedPane tabs;
    private StatisticsPanel summaryTab;
    private ReportWindow detailTab;

    public TabbedSummaryPanel(ReportPeriodPanel model, Controller controller) {
        tabs = new javax.swing.JTabbedPane();
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tabs, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tabs, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        
        controller.translateId(301);
        detailTab = new ReportWindow(controller);
        summaryTab = new StatisticsPanel(model, controller, detailTab);
        
        tabs.add(StatisticsPanel3.panelTitle, summaryTab);
        tabs.add(IncomeExpensePanel2.title, detailTab);
    }

    public void refreshSummary() {
        summaryTab.refresh();
    }

    public void refreshDetail() {
        // Invalidates the summary tab's cache rather than acting on the detail tab itself.
        summaryTab.invalidateCache();
    }
}
