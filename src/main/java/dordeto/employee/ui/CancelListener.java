/*
 * Hides the owning PayslipDialog when its cancel button fires, without saving any of the dialog's
 * input.
 */
package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {

   private PayslipDialog dialog;

   CancelListener(PayslipDialog dlg) {
      dialog = dlg;
   }

   /** Listener on cancel button pressed */
   @Override
   public final void actionPerformed(ActionEvent e) {
      dialog.setVisible(false);
   }
}
