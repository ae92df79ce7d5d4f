/*
 * Action listener that only hides its EuerDialog with setVisible(false) and does not dispose of
 * it.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DetailsCloseActionListener implements ActionListener {

    private EuerDialog owner;

    DetailsCloseActionListener(EuerDialog c) {
        this.owner = c;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.setVisible(false);
    }
}
