/*
 * Forwards its action event to the import-positions dialog's fileButtonActionPerformed, so its
 * button runs that dialog's file action.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener implements ActionListener {
   private ImportPositionsDialog owner;

   OkListener(ImportPositionsDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.owner.fileButtonActionPerformed(event);
   }
}
