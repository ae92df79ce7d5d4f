/*
 * Action listener that passes its event on to VatPanel.doPaste, which does all the work.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelPasteActionListener implements ActionListener {

    private VatPanel owner;

    PanelPasteActionListener(VatPanel c) {
        this.owner = c;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.doPaste(e);
    }
}
