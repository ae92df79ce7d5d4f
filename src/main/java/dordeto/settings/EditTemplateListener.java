/*
 * Opens the template editor when its button fires by delegating to the panel's editSelected, which
 * acts only on a single selected row.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditTemplateListener implements ActionListener {
   private TemplatePanelImpl owner;

   EditTemplateListener(TemplatePanelImpl owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.owner.editSelected();
   }
}
