package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the export button to the overview panel.
 */
final class TableExportListener implements ActionListener {

   private PayrollOverviewPanel panel;

   /** Listener on table export button */
   TableExportListener(PayrollOverviewPanel pnl) {
      panel = pnl;
   }

   /** Listener on table export button */
   @Override
   public final void actionPerformed(ActionEvent ae) {
      panel.helpButtonActionPerformed(ae);
   }

}
