package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse presses on to RabattPanel.openOnDoubleClick with the panel it was built for.
 */
final class RabattPanelMouseHandler2
  extends MouseAdapter
{
  private RabattPanel panel;
  
  RabattPanelMouseHandler2(RabattPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void mousePressed(MouseEvent event)
  {
    RabattPanel.openOnDoubleClick(this.panel, event);
  }
}
