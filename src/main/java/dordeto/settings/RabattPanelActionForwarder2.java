package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to RabattPanel.deleteSelected together with the panel it was built for.
 */
final class RabattPanelActionForwarder2
  implements ActionListener
{
  private RabattPanel panel;
  
  RabattPanelActionForwarder2(RabattPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    RabattPanel.deleteSelected(this.panel, event);
  }
}
