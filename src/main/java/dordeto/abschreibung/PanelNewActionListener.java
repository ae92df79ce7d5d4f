/*
 * Action listener that passes its event on to VatPanel.doNew, which does all the work.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelNewActionListener implements ActionListener {

    private VatPanel owner;

    PanelNewActionListener(VatPanel c) {
        this.owner = c;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.doNew(e);
    }
}
