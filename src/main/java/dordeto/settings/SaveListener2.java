/*
 * Handles save by calling getStatus, which checks the name, commits the fields and saves; its
 * result is ignored.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener2 implements ActionListener
{
  private BankAccountPanel panel;

  SaveListener2(BankAccountPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent)
  {
    panel.getStatus();
  }
}
