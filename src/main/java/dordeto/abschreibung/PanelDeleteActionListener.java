/*
 * Action listener that passes its event on to VatPanel.doDelete, which does all the work.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelDeleteActionListener implements ActionListener {

    private VatPanel owner;

    PanelDeleteActionListener(VatPanel c) {
        this.owner = c;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.doDelete(e);
    }
}
