/*
 * Opens the preview for the single selected template when its button fires, by delegating to the
 * panel's showSelected.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowTemplateListener implements ActionListener {
   private TemplatePanelImpl owner;

   ShowTemplateListener(TemplatePanelImpl owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.owner.showSelected();
   }
}
