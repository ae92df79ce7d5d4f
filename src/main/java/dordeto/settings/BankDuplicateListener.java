package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Copies the selected bank account into a new entry.
 */
final class BankDuplicateListener implements ActionListener
{
  private BankAccountPanel panel;

  BankDuplicateListener(BankAccountPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent)
  {
    // Every action goes to the panel given at construction; which entry gets copied is decided
    // there.
    panel.duplicateSelected();
  }
}
