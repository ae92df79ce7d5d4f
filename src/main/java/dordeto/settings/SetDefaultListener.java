package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Makes the selected bank account the default one.
 */
final class SetDefaultListener implements ActionListener
{
  private BankAccountPanel panel;

  SetDefaultListener(BankAccountPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent)
  {
    // The listener only forwards the click; any check on the current selection is left to the
    // panel.
    panel.setSelectedAsDefault();
  }
}
