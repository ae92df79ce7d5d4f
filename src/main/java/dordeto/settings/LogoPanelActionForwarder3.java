package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to LogoPanel.setSelectedAsDefault together with the panel it was built for.
 */
final class LogoPanelActionForwarder3
  implements ActionListener
{
  private LogoPanel panel;
  
  LogoPanelActionForwarder3(LogoPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    LogoPanel.setSelectedAsDefault(this.panel, event);
  }
}
