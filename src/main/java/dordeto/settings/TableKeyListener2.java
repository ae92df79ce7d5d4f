/*
 * Key listener on the template table whose keyPressed only reads its owning panel, so key presses
 * change nothing through it.
 */
package dordeto.settings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TableKeyListener2 extends KeyAdapter {
   private TemplatePanelImpl owner;

   TableKeyListener2(TemplatePanelImpl owner) {
      this.owner = owner;
   }

   @Override
   public final void keyPressed(KeyEvent event) {
      TemplatePanelImpl panel = this.owner;
   }
}
