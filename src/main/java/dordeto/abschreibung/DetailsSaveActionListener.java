/*
 * Action listener that hands its event to the owning EuerDialog's doSave, which does all the work.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DetailsSaveActionListener implements ActionListener {

    private EuerDialog owner;

    DetailsSaveActionListener(EuerDialog c) {
        this.owner = c;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.doSave(e);
    }
}
