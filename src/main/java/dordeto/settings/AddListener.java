/*
 * Handles the add button by storing a new non-default BankdatenDto through the konto service and
 * rebuilding the table. The new object then becomes selected in edit mode, and the last row is
 * highlighted.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.ListSelectionModel;

import dordeto.dto.BankdatenDto;

final class AddListener implements ActionListener
{
  private BankAccountPanel panel;

  AddListener(BankAccountPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent)
  {
    BankdatenDto temp;

    /* create the new object */

    (temp = new BankdatenDto()).setIsDefault("N");
    panel.context.getDatabase().getKontoService().addBankdaten(temp);
    panel.reloadTable();
    panel.selected = temp;
    panel.showSelected();
    panel.setEditMode(true);

    ListSelectionModel selectionModel;

    (selectionModel = panel.table.getSelectionModel()).setSelectionInterval(panel.table.getRowCount() - 1, panel.table.getRowCount() - 1);
    panel.table.scrollRectToVisible(panel.table.getCellRect(panel.table.getRowCount() - 1, 0, true));
  }
}
