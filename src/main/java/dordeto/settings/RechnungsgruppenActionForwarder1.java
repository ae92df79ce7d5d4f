package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to addPosition of the panel it was built for.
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
    this.panel.addPosition(event);
  }
}
