package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to RabattPanel.addRabatt together with the panel it was built for.
 */
final class RabattPanelActionForwarder1
  implements ActionListener
{
  private RabattPanel panel;
  
  RabattPanelActionForwarder1(RabattPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    RabattPanel.addRabatt(this.panel, event);
  }
}
