package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the refresh button to the overview panel.
 */
final class TableRefreshListener implements ActionListener {

   private PayrollOverviewPanel panel;

   /** Listener on table refresh button */
   TableRefreshListener(PayrollOverviewPanel pnl) {
      panel = pnl;
   }

   /** Listener on table refresh button */
   @Override
   public final void actionPerformed(ActionEvent ae) {
      panel.pdfButtonActionPerformed(ae);
   }

}
