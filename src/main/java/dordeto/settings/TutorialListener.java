/*
 * Opens the layout tutorial in the browser through the panel's static openTutorial, using the
 * owning panel's controller for translation and browser access.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TutorialListener implements ActionListener {
   private TemplatePanelImpl owner;

   TutorialListener(TemplatePanelImpl owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      TemplatePanelImpl.openTutorial(this.owner.controller);
   }
}
