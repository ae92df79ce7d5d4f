package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to RechnungsgruppenPanel.access$800 together with the panel it was built
 * for.
 */
final class RechnungsgruppenActionForwarder2
  implements ActionListener
{
  private RechnungsgruppenPanel panel;
  
  RechnungsgruppenActionForwarder2(RechnungsgruppenPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    RechnungsgruppenPanel.access$800(this.panel, event);
  }
}
