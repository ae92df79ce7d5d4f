/*
 * Forwards its action event to the import-positions dialog's importButtonActionPerformed, so the
 * button it is attached to runs that dialog's import action.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener6 implements ActionListener {
   private ImportPositionsDialog owner;

   CancelListener6(ImportPositionsDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.owner.importButtonActionPerformed(event);
   }
}
