package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the print button to the overview panel.
 */
final class TablePrintListener implements ActionListener {

   private PayrollOverviewPanel panel;

   /** Listener on table print button */
   TablePrintListener(PayrollOverviewPanel pnl) {
      panel = pnl;
   }

   /** Listener on table print button */
   @Override
   public final void actionPerformed(ActionEvent ae) {
      panel.exportButtonActionPerformed(ae);
   }

}
