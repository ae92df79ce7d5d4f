/*
 * Panel whose single tabbed pane fills it and holds two tabs, a DashboardPanel and an
 * IncomeExpensePanel. The IncomeExpensePanel is built first because the DashboardPanel constructor
 * takes it, together with the report period model. Both refresh methods act only on the dashboard
 * tab.
 */
package dordeto.report;

import dordeto.Controller;

public final class TabbedExpenseIncomePanel extends javax.swing.JPanel {
    private javax.swing.JTabbedPane tabs;
    private DashboardPanel expenseTab;
    private IncomeExpensePanel incomeTab;

    public TabbedExpenseIncomePanel(ReportPeriodPanel model, Controller controller) {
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
        incomeTab = new IncomeExpensePanel(controller);
        expenseTab = new DashboardPanel(model, controller, incomeTab);
        
        // The static titles are read only after both constructors have run.
        // IncomeExpensePanel.title stays null until its constructor has set it.
        tabs.add(DashboardPanel.title, expenseTab);
        tabs.add(IncomeExpensePanel.title, incomeTab);
    }

    public void refreshExpenses() {
        expenseTab.refresh();
    }

    public void refreshIncome() {
        // Resets the dashboard's cache rather than touching the income tab directly.
        expenseTab.resetCache();
    }
}
