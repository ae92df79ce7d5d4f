/*
 * Action listener that passes its event on to VatPanel.doEdit, which does all the work.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelEditActionListener implements ActionListener {

    private VatPanel owner;

    PanelEditActionListener(VatPanel ausgabePanel) {
        this.owner = ausgabePanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.doEdit(e);
    }
}
