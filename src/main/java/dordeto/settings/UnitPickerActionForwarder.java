package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hides the UnitPickerDialog it was built for on every action event.
 */
final class UnitPickerActionForwarder
  implements ActionListener
{
  private UnitPickerDialog dialog;
  
  UnitPickerActionForwarder(UnitPickerDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    this.dialog.setVisible(false);
  }
}
