/*
 * Handles cancel: leaves edit mode without copying the fields, clears selected, and lets
 * handleSelection show the entry of the selected row again.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

final class CancelListener2 implements ActionListener
{
  private BankAccountPanel panel;

  CancelListener2(BankAccountPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent)
  {
    panel.setEditMode(false);
    panel.selected = null;

    panel.handleSelection((MouseEvent) null);
  }
}
