/*
 * Mouse handler for the unit table. On every press it repeats the selection listener's update of
 * the buttons and selectedUnit; on a double-click with a unit selected, it activates the attached
 * picker dialog or opens the edit dialog.
 */
package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class UnitTableMouseAdapter extends MouseAdapter {
    private UnitListPanel p;
    public UnitTableMouseAdapter(UnitListPanel p) {
        this.p = p;
    }

    public final void mousePressed(MouseEvent event) {
        MouseEvent mouseEvent = event;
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
        
        // A double-click prefers the picker: activate hands the unit over and the editor is not
        // opened. Without a picker, editSelected runs, which still needs exactly one selected row.
        if (p1.selectedUnit != null && mouseEvent != null) {

            if (mouseEvent.getClickCount() == 2) {
                if (p1.dialog != null) {
                    p1.dialog.activate();
                    return;
                }

                p1.editSelected();
            }
        }
    }
}
