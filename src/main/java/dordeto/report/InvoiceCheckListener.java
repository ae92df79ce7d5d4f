/*
 * Rebuilds the owning panel's chart on every action event; RevenueChartPanel attaches it to its
 * invoice check box.
 */
package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InvoiceCheckListener implements ActionListener {
   private RevenueChartPanel panel;

   InvoiceCheckListener(RevenueChartPanel panel) {
      super();
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.panel.drawChart();
   }
}
