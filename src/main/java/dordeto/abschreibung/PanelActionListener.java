/*
 * Action listener that passes its event on to VatPanel.doRefreshTax, which does all the work.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelActionListener implements ActionListener {

    private VatPanel owner;

    PanelActionListener(VatPanel ap) {
        this.owner = ap;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.doRefreshTax(e);
    }
}
