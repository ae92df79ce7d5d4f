package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button event to the panel through its access$200 accessor, passing the event
 * unchanged.
 */
final class RevenueExpenseFirstButtonListener implements ActionListener {
   private ReportWindow window;

   RevenueExpenseFirstButtonListener(ReportWindow window) {
      super();
      this.window = window;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      ReportWindow.access$200(this.window, event);
   }
}
