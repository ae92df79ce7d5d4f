/*
 * Action listener that hands its event to the owning EuerDialog's doCancel, which does all the
 * work.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DetailsCancelActionListener implements ActionListener {

    private EuerDialog owner;

    DetailsCancelActionListener(EuerDialog c) {
        this.owner = c;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.doCancel(e);
    }
}
