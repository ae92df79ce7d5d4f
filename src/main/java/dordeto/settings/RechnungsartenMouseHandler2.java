package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse presses on to RechnungsartenPanel.editButtonMouseClicked with the panel it was built for.
 */
final class RechnungsartenMouseHandler2
  extends MouseAdapter
{
  private RechnungsartenPanel panel;
  
  RechnungsartenMouseHandler2(RechnungsartenPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void mousePressed(MouseEvent event)
  {
    RechnungsartenPanel.editButtonMouseClicked(this.panel, event);
  }
}
