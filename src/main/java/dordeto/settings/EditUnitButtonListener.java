/*
 * Forwards a click to the panel's editSelected, which opens the edit dialog only when exactly one
 * row is selected.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditUnitButtonListener implements ActionListener {

    private UnitListPanel p;

    public EditUnitButtonListener(UnitListPanel p) {
        this.p = p;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        p.editSelected();
    }
}
