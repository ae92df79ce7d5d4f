package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to LogoPanel.deleteSelected together with the panel it was built for.
 */
final class LogoPanelActionForwarder2
  implements ActionListener
{
  private LogoPanel panel;
  
  LogoPanelActionForwarder2(LogoPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    LogoPanel.deleteSelected(this.panel, event);
  }
}
