/*
 * Mouse listener on the edit button: a double press hands control to the panel's activation
 * listener when one is set, and otherwise opens the editor for the single selected template.
 */
package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class EditMouseListener extends MouseAdapter {
   private TemplatePanelImpl owner;

   EditMouseListener(TemplatePanelImpl owner) {
      this.owner = owner;
   }

   @Override
   public final void mousePressed(MouseEvent event) {
      if(event != null && event.getClickCount() == 2) {
         if(this.owner.listener != null) {
            this.owner.listener.activate();
            return;
         }

         this.owner.editSelected();
      }

   }
}
