package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse presses on to RechnungsartenPanel.tableSelectionChanged with the panel it was built for.
 */
final class RechnungsartenMouseHandler1
  extends MouseAdapter
{
  private RechnungsartenPanel panel;
  
  RechnungsartenMouseHandler1(RechnungsartenPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void mousePressed(MouseEvent event)
  {
    RechnungsartenPanel.tableSelectionChanged(this.panel, event);
  }
}
