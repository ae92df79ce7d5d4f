package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls editPosition on the panel it was built for on every action event.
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
    this.panel.editPosition();
  }
}
