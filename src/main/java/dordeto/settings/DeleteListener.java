/*
 * Handles delete: after the user confirms the selected entry's name with yes, the entry is removed
 * through the konto service, the table is rebuilt and the change is saved.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JOptionPane;

final class DeleteListener implements ActionListener
{
  private BankAccountPanel panel;

  DeleteListener(BankAccountPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent)
  {
    int response;

    // Reads selected without a null check; showSelected disables this button when nothing is
    // selected or the entry is the default one.
    if((response = JOptionPane.showConfirmDialog(null, panel.context.translateId(364) + "\n" + panel.selected.getName(), panel.context.translateId(60), JOptionPane.YES_NO_OPTION)) == JOptionPane.YES_OPTION)
    {
      panel.context.getDatabase().getKontoService().removeBankdaten(panel.selected);
      panel.reloadTable();
      panel.context.getDatabase().getKontoService().save();
    }
  }
}
