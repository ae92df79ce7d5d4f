/*
 * Action listener that passes its event on to VatPanel.doCopy, which does all the work.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelCopyActionListener implements ActionListener {

    private VatPanel owner;

    PanelCopyActionListener(VatPanel c) {
        this.owner = c;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.doCopy(e);
    }
}
