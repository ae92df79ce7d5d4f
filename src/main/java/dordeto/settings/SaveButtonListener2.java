/*
 * Forwards a click to the dialog's save, which stores the unit, reloads the list and hides the
 * dialog.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveButtonListener2 implements ActionListener {

    private UnitEditDialog p;

    public SaveButtonListener2(UnitEditDialog p) {
        this.p = p;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        p.save();
    }
}
