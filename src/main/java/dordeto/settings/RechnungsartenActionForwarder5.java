package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to RechnungsartenPanel.editButtonActionPerformed together with the panel it was built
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
    RechnungsartenPanel.editButtonActionPerformed(this.panel, event);
  }
}
