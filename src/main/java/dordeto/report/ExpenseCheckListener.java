/*
 * Rebuilds the owning panel's chart on every action event; RevenueChartPanel attaches it to its
 * expense check box.
 */
package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExpenseCheckListener implements ActionListener {
   private RevenueChartPanel panel;

   ExpenseCheckListener(RevenueChartPanel panel) {
      super();
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.panel.drawChart();
   }
}
