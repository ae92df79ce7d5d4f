package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button event to the panel through its access$300 accessor, passing the event
 * unchanged.
 */
final class RevenueExpenseSecondButtonListener implements ActionListener {
   private ReportWindow window;

   RevenueExpenseSecondButtonListener(ReportWindow window) {
      super();
      this.window = window;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      ReportWindow.access$300(this.window, event);
   }
}
