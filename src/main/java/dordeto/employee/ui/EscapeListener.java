/*
 * Hides the owning PayslipDialog when the Escape key stroke bound on its root pane fires,
 * discarding unsaved input.
 */
package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EscapeListener implements ActionListener {

   private PayslipDialog dialog;

   EscapeListener(PayslipDialog dlg) {
      dialog = dlg;
   }

   /** Escape pressed */
   @Override
   public final void actionPerformed(ActionEvent e) {
      dialog.setVisible(false);
   }
}
