package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button event to the window's revenuePdfButtonActionPerformed handler, passing the
 * event unchanged.
 */
final class RevenueExpenseFirstButtonListener implements ActionListener {
   private ReportWindow window;

   RevenueExpenseFirstButtonListener(ReportWindow window) {
      super();
      this.window = window;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.window.revenuePdfButtonActionPerformed(event);
   }
}
