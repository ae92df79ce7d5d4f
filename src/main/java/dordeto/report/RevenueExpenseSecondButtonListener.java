package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button event to the window's expensePrintButtonActionPerformed handler, passing the
 * event unchanged.
 */
final class RevenueExpenseSecondButtonListener implements ActionListener {
   private ReportWindow window;

   RevenueExpenseSecondButtonListener(ReportWindow window) {
      super();
      this.window = window;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.window.expensePrintButtonActionPerformed(event);
   }
}
