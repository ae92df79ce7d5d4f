package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the same validation and save as action 0 of the dialog.
 */
final class CreateListener implements ActionListener {

   private PayslipDialog dialog;

   /** Listener on create button */
   CreateListener(PayslipDialog dlg) {
      dialog = dlg;
   }

   /** Listener on create button pressed */
   @Override
   public final void actionPerformed(ActionEvent e) {

      // save the payslip
      dialog.savePayslip();

   }

}
