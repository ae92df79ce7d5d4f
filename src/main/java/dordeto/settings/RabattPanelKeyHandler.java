/*
 * Key listener tied to a RabattPanel; keyPressed only copies the panel reference into a local
 * variable and has no other effect.
 */
package dordeto.settings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class RabattPanelKeyHandler
  extends KeyAdapter
{
  private RabattPanel panel;
  
  RabattPanelKeyHandler(RabattPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void keyPressed(KeyEvent event)
  {
    RabattPanel localRabattPanel = this.panel;
  }
}
