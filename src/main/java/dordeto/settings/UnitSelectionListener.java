/*
 * Keeps the list panel's edit and delete buttons and selectedUnit in step with the table
 * selection: no rows disables both buttons, one row enables both and looks the unit up by name,
 * and several rows enable only delete.
 */
package dordeto.settings;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class UnitSelectionListener implements ListSelectionListener {

    private UnitListPanel p;

    public UnitSelectionListener(UnitListPanel p) {
        this.p = p;
    }

    public final void valueChanged(ListSelectionEvent listSelectionEvent) {
        UnitListPanel p1 = this.p;
        int[] rows = p1.table.getSelectedRows();
        if (rows.length == 0) {
            p1.editButton.setEnabled(false);
            p1.deleteButton.setEnabled(false);
        } else if (rows.length == 1) {
            p1.editButton.setEnabled(true);
            p1.deleteButton.setEnabled(true);
            int row = rows[0];
            p1.selectedUnit = p1.app.getDatabase().getMwstService().findUnit((String) p1.table.getValueAt(row, 0));
        } else if (rows.length > 1) {
            p1.editButton.setEnabled(false);
            p1.deleteButton.setEnabled(true);
        }
    }
}
