package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to RabattPanel.access$500 together with the panel it was built for.
 */
final class RabattPanelActionForwarder4
  implements ActionListener
{
  private RabattPanel panel;
  
  RabattPanelActionForwarder4(RabattPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    RabattPanel.access$500(this.panel, event);
  }
}
