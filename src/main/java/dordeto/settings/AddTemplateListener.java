/*
 * Opens the template edit dialog with no template and a false flag, handing it a callback that
 * reloads the panel's rows and then selects the template the dialog reports back.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddTemplateListener implements ActionListener {
   private TemplatePanelImpl owner;

   AddTemplateListener(TemplatePanelImpl owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      TemplateEditDialog dialog;
      (dialog = new TemplateEditDialog(this.owner.controller, null, false, new RefreshAfterAddCallback(this.owner))).setVisible(true);
   }
}
