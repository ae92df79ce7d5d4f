package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to RechnungsartenPanel.helpButtonActionPerformed together with the panel it was built
 * for.
 */
final class RechnungsartenActionForwarder1
  implements ActionListener
{
  private RechnungsartenPanel panel;
  
  RechnungsartenActionForwarder1(RechnungsartenPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    RechnungsartenPanel.helpButtonActionPerformed(this.panel, event);
  }
}
