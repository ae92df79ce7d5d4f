/*
 * Action listener that hides its RabattDialog without saving, so the entry and the report data
 * stay unchanged.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RabattCancelListener
  implements ActionListener
{
  private RabattDialog dialog;
  
  RabattCancelListener(RabattDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    this.dialog.setVisible(false);
  }
}
