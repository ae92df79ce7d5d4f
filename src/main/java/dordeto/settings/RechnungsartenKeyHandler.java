/*
 * Key listener tied to a RechnungsartenPanel; keyPressed reads the panel into a local variable and
 * does nothing further.
 */
package dordeto.settings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class RechnungsartenKeyHandler
  extends KeyAdapter
{
  private RechnungsartenPanel panel;
  
  RechnungsartenKeyHandler(RechnungsartenPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void keyPressed(KeyEvent event)
  {
    RechnungsartenPanel localRechnungsartenPanel = this.panel;
  }
}
