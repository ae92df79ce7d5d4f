/*
 * Action listener that calls RabattDialog.save, which stores the entry and hides the dialog only
 * when the input passes validation.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RabattSaveListener
  implements ActionListener
{
  private RabattDialog dialog;
  
  RabattSaveListener(RabattDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    this.dialog.save();
  }
}
