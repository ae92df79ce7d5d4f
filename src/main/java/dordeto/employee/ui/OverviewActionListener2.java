/*
 * Forwards every action event from its widget, unchanged, to the refresh button handler of the
 * PayslipPanel given at construction.
 */
package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OverviewActionListener2 implements ActionListener {

   private PayslipPanel overview;

   OverviewActionListener2(PayslipPanel pnl) {
      overview = pnl;
   }

   /**
    * Widgets generate action messages to this handler
    */
   @Override
   public final void actionPerformed(ActionEvent ae) {
      overview.refreshButtonActionPerformed(ae);
   }

}
