package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse presses on to RabattPanel.updateSelection with the panel it was built for.
 */
final class RabattPanelMouseHandler1
  extends MouseAdapter
{
  private RabattPanel panel;
  
  RabattPanelMouseHandler1(RabattPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void mousePressed(MouseEvent event)
  {
    RabattPanel.updateSelection(this.panel, event);
  }
}
