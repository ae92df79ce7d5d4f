/*
 * Hides the unit edit dialog on click without saving, so the typed name is dropped and the list is
 * unchanged.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {

    private UnitEditDialog p;

    public CancelButtonListener(UnitEditDialog p) {
        this.p = p;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        p.setVisible(false);
    }
}
