/*
 * Hides the owning import-positions dialog when its action fires; setVisible(false) only hides the
 * window, so the same instance can be shown again.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener2 implements ActionListener {
   private ImportPositionsDialog owner;

   CloseListener2(ImportPositionsDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.owner.setVisible(false);
   }
}
