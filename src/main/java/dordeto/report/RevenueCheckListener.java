/*
 * Rebuilds the owning panel's chart on every action event; RevenueChartPanel attaches it to its
 * revenue check box.
 */
package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RevenueCheckListener implements ActionListener {
   private RevenueChartPanel panel;

   RevenueCheckListener(RevenueChartPanel panel) {
      super();
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.panel.drawChart();
   }
}
