package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to RechnungsartenPanel.deleteButtonActionPerformed together with the panel it was built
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
    RechnungsartenPanel.deleteButtonActionPerformed(this.panel, event);
  }
}
