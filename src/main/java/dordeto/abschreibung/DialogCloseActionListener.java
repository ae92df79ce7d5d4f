/*
 * Action listener that only hides its VatAdvanceReturnDialog with setVisible(false) and calls no
 * dialog method.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseActionListener implements ActionListener {

    private VatAdvanceReturnDialog owner;

    DialogCloseActionListener(VatAdvanceReturnDialog d) {
        this.owner = d;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.setVisible(false);
    }
}
