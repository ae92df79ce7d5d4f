/*
 * Forwards each action event from its button, unchanged, to the print button handler of the
 * PayrollOverviewPanel supplied at construction.
 */
package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TableButtonListener implements ActionListener {

   private PayrollOverviewPanel panel;

   /** Button row action listener */
   TableButtonListener(PayrollOverviewPanel pnl) {
      panel = pnl;
   }

   /** Button row action listener */
   @Override
   public final void actionPerformed(ActionEvent e) {
      panel.printButtonActionPerformed(e);
   }

}
