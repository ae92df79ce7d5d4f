/*
 * Forwards every action event, unchanged, to MainFrame.access$1600 together with the MainFrame
 * given at construction; it keeps no other state.
 */
package dordeto;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RoutingActionListener implements ActionListener {
   private MainFrame owner;

   RoutingActionListener(MainFrame owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      MainFrame.access$1600(this.owner, event);
   }
}
