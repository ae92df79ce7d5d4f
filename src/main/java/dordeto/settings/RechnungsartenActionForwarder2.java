package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to RechnungsartenPanel.addButtonActionPerformed together with the panel it was built
 * for.
 */
final class RechnungsartenActionForwarder2
  implements ActionListener
{
  private RechnungsartenPanel panel;
  
  RechnungsartenActionForwarder2(RechnungsartenPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    RechnungsartenPanel.addButtonActionPerformed(this.panel, event);
  }
}
