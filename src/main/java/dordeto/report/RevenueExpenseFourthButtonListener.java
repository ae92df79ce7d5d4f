package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button event to the window's expensePdfButtonActionPerformed handler, passing the
 * event unchanged.
 */
final class RevenueExpenseFourthButtonListener implements ActionListener {
   private ReportWindow window;

   RevenueExpenseFourthButtonListener(ReportWindow window) {
      super();
      this.window = window;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.window.expensePdfButtonActionPerformed(event);
   }
}
