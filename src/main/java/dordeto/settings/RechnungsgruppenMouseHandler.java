/*
 * Mouse listener tied to a RechnungsgruppenPanel; mousePressed only copies the panel into a local
 * variable, so presses trigger no action.
 */
package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RechnungsgruppenMouseHandler
  extends MouseAdapter
{
  private RechnungsgruppenPanel panel;
  
  RechnungsgruppenMouseHandler(RechnungsgruppenPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void mousePressed(MouseEvent event)
  {
    RechnungsgruppenPanel localRechnungsgruppenPanel = this.panel;
  }
}
