/*
 * Forwards every action event it receives to the static
 * InvoiceStatisticsPanel.clearFiltersAndRecalculate, passing along the panel given at construction
 * and the event itself.
 */
package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.statistics.InvoiceStatisticsPanel;

final class ActionForwarder implements ActionListener {
   private InvoiceStatisticsPanel owner;

   ActionForwarder(InvoiceStatisticsPanel panel) {
      this.owner = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      InvoiceStatisticsPanel.clearFiltersAndRecalculate(this.owner, event);
   }
}
