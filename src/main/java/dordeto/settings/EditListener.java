/*
 * Handles edit: switches the panel into edit mode; nothing is stored until getStatus commits.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditListener implements ActionListener
{
  private BankAccountPanel panel;

  EditListener(BankAccountPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent)
  {
    panel.setEditMode(true);
  }
}
