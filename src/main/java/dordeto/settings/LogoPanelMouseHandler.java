package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse presses on to LogoPanel.handleTableEvent with the panel it was built for.
 */
final class LogoPanelMouseHandler
  extends MouseAdapter
{
  private LogoPanel panel;
  
  LogoPanelMouseHandler(LogoPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void mousePressed(MouseEvent event)
  {
    LogoPanel.handleTableEvent(this.panel, event);
  }
}
