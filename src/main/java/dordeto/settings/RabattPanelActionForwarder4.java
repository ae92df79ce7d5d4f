package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls editSelected on the panel it was built for on every action event.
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
    this.panel.editSelected();
  }
}
