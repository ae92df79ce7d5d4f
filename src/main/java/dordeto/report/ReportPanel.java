/*
 * Holds a tabbed pane that fills the panel, with a summary tab and a detail tab. The summary tab
 * is given the detail tab, so the detail tab is built first. refresh and reset act only on the
 * summary tab.
 */
package dordeto.report;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import dordeto.Controller;

public final class ReportPanel extends JPanel {
      /**
       * Static, so each new ReportPanel overwrites it with translation 301.
       */
      public static String pageTitle;
      private StatisticsPanel3 summaryTab;
      private IncomeExpensePanel2 detailTab;
      private JTabbedPane tabbedPane = new JTabbedPane();

      public ReportPanel(ReportPeriodPanel periodPanel, Controller app) {
         GroupLayout layout;
         (layout = new GroupLayout(this)).setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.tabbedPane, -1, 400, 32767));
         layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.tabbedPane, -1, 300, 32767));
         this.setLayout(layout);
         pageTitle = app.translateId(301);
         this.detailTab = new IncomeExpensePanel2(app);
         // Needs detailTab already built, because the summary tab receives it.
         this.summaryTab = new StatisticsPanel3(periodPanel, app, this.detailTab);
         this.tabbedPane.add(StatisticsPanel3.panelTitle, this.summaryTab);
         this.tabbedPane.add(IncomeExpensePanel2.title, this.detailTab);
      }

      public final void refresh() { this.summaryTab.refresh(); }

      public final void reset() { this.summaryTab.resetCache(); }
}
