package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse presses on to RabattPanel.access$000 with the panel it was built for.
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
    RabattPanel.access$000(this.panel, event);
  }
}
