package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to UnitPickerDialog.access$100 together with the dialog it was built
 * for.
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
    UnitPickerDialog.access$100(this.dialog, event);
  }
}
