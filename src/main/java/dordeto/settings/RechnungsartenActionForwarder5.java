package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to RechnungsartenPanel.access$500 together with the panel it was built
 * for.
 */
final class RechnungsartenActionForwarder5
  implements ActionListener
{
  private RechnungsartenPanel panel;
  
  RechnungsartenActionForwarder5(RechnungsartenPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    RechnungsartenPanel.access$500(this.panel, event);
  }
}
