package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to RechnungsartenPanel.access$200 together with the panel it was built
 * for.
 */
final class RechnungsartenActionForwarder3
  implements ActionListener
{
  private RechnungsartenPanel panel;
  
  RechnungsartenActionForwarder3(RechnungsartenPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    RechnungsartenPanel.access$200(this.panel, event);
  }
}
