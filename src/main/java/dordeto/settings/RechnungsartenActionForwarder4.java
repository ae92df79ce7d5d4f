package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to RechnungsartenPanel.copyButtonActionPerformed together with the panel it was built
 * for.
 */
final class RechnungsartenActionForwarder4
  implements ActionListener
{
  private RechnungsartenPanel panel;
  
  RechnungsartenActionForwarder4(RechnungsartenPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    RechnungsartenPanel.copyButtonActionPerformed(this.panel, event);
  }
}
