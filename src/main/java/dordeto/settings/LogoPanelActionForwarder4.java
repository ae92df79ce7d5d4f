package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to LogoPanel.editSelected together with the panel it was built for.
 */
final class LogoPanelActionForwarder4
  implements ActionListener
{
  private LogoPanel panel;
  
  LogoPanelActionForwarder4(LogoPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    LogoPanel.editSelected(this.panel, event);
  }
}
