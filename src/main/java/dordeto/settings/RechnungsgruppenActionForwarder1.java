package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to RechnungsgruppenPanel.access$700 together with the panel it was built
 * for.
 */
final class RechnungsgruppenActionForwarder1
  implements ActionListener
{
  private RechnungsgruppenPanel panel;
  
  RechnungsgruppenActionForwarder1(RechnungsgruppenPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    RechnungsgruppenPanel.access$700(this.panel, event);
  }
}
