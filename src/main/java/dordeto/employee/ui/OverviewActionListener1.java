/*
 * Forwards every action event from its widget, unchanged, to the PDF button handler of the
 * PayslipPanel given at construction.
 */
package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OverviewActionListener1 implements ActionListener {

   private PayslipPanel overview;

   OverviewActionListener1(PayslipPanel p) {
      this.overview = p;
   }

   /**
    * Widgets generate action messages to this handler
    */
   @Override
   public final void actionPerformed(ActionEvent ae) {
      overview.pdfButtonActionPerformed(ae);
   }

}
