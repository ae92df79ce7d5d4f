/*
 * Forwards every action event, unchanged, to MainFrame.access$1400 together with the MainFrame
 * given at construction; it keeps no other state.
 */
package dordeto;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DelegatingActionListener implements ActionListener {
   private MainFrame owner;

   DelegatingActionListener(MainFrame owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      MainFrame.access$1400(this.owner, event);
   }
}
