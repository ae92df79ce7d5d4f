package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to RabattPanel.copySelected together with the panel it was built for.
 */
final class RabattPanelActionForwarder3
  implements ActionListener
{
  private RabattPanel panel;
  
  RabattPanelActionForwarder3(RabattPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    RabattPanel.copySelected(this.panel, event);
  }
}
