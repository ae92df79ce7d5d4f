package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the delete button to the overview panel.
 */
final class TableDeleteListener implements ActionListener {

   private PayrollOverviewPanel panel;

   /** Listener on table delete button */
   TableDeleteListener(PayrollOverviewPanel pnl) {
      panel = pnl;
   }

   /** Listener on table delete button */
   @Override
   public final void actionPerformed(ActionEvent ae) {
      panel.refreshButtonActionPerformed(ae);
   }

}
