package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to LogoPanel.addLogo together with the panel it was built for.
 */
final class LogoPanelActionForwarder1
  implements ActionListener
{
  private LogoPanel panel;
  
  LogoPanelActionForwarder1(LogoPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    // The event is passed on unchanged.
    LogoPanel.addLogo(this.panel, event);
  }
}
