/*
 * Opens the import dialog with a callback that reloads the panel's rows and selects the template
 * the dialog reports back.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportListener implements ActionListener {
   private TemplatePanelImpl owner;

   ImportListener(TemplatePanelImpl owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      ImportDialog dialog;
      (dialog = new ImportDialog(this.owner.controller, new RefreshAfterImportCallback(this.owner))).setVisible(true);
   }
}
