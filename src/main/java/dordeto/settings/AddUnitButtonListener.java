/*
 * Opens the unit edit dialog with no unit name, so its save adds a new unit instead of renaming
 * one.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddUnitButtonListener implements ActionListener {

    private UnitListPanel p;

    public AddUnitButtonListener(UnitListPanel p) {
        this.p = p;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        UnitEditDialog editDialog = new UnitEditDialog(p.app, p.table, null, p, false);
        editDialog.setVisible(true);
    }
}
