/*
 * Deletes the employees selected in the list panel's table after a confirmation that lists their
 * names. It first resolves every selected row to an employee to build the dialog text. On a Yes
 * answer it deletes each record through the database's file manager and closes any editor tabs
 * showing it. Finally it reloads the list so the filter and row count are recomputed.
 */
package dordeto.employee.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import dordeto.dto.AbrechnungDto;

final class DeleteEmployeeAction implements ActionListener
{
  private EmployeeListPanel panel;

  DeleteEmployeeAction(EmployeeListPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    int[] selectedRows;
    // With nothing selected, only an error dialog is shown (message type 0 is ERROR_MESSAGE) and
    // nothing is deleted.
    if((selectedRows = this.panel.table.getSelectedRows()).length == 0) {
        JOptionPane.showMessageDialog(this.panel, "Bitte markieren Sie die zu löschenden Mitarbeiter.", this.panel.context.translateId(29), 0);
    } else {
        int index = 0;

        String names = "";

        for(index = 0; index < selectedRows.length; ++index) {
            int row = selectedRows[index];

            // getEmployeeAt returns null for a row outside the filtered list, so the name access
            // then throws and lands in this catch, which aborts before anything is deleted.
            try {
                AbrechnungDto employee = this.panel.tableModel.getEmployeeAt(row);
                names = names + "\n" + employee.getLastName();
                if(!employee.getFirstName().isEmpty()) {
                    names = names + ", " + employee.getFirstName();
                }
            } catch (Exception ex) {
                this.panel.context.stopWaiting();
                Cursor cursor = new Cursor(0);
                this.panel.table.setCursor(cursor);
                JOptionPane.showMessageDialog(this.panel, "Die Daten konnten nicht gefunden werden.", this.panel.context.translateId(29), 0);
                return;
            }
        }

        // Option type 0 is YES_NO_OPTION and result 0 is YES; any other answer, including closing
        // the dialog, deletes nothing.
        if((index = JOptionPane.showConfirmDialog(null, "Wollen Sie wirklich folgende Mitarbeiter löschen?\n" + names, this.panel.context.translateId(60), 0)) == 0) {
          // delete from the last selected row backwards
          for(index = selectedRows.length - 1; index >= 0; --index) {
        	  int row = selectedRows[index];

            try {
              AbrechnungDto employee = this.panel.tableModel.getEmployeeAt(row);
              this.panel.context.getDatabase().getFileManager().deleteInDb(employee);
              this.panel.parentPanel.removeEmployeeTabs(employee);
            } catch (Exception ex) {
              JOptionPane.showMessageDialog(this.panel, "Die Daten konnten nicht gefunden werden.", this.panel.context.translateId(29), 0);
              return;
            }
          }

          // The rows are only rebuilt here, after the loop, so the selected indices used above
          // keep pointing at the same records while deleting.
          this.panel.reload();
        }
    }
  }
}
