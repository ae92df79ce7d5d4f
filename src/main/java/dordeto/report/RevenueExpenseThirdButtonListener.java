package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button event to the window's expenseExportButtonActionPerformed handler, passing the
 * event unchanged.
 */
final class RevenueExpenseThirdButtonListener implements ActionListener {
   private ReportWindow window;

   RevenueExpenseThirdButtonListener(ReportWindow window) {
      super();
      this.window = window;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.window.expenseExportButtonActionPerformed(event);
   }
}
