/*
 * Accepts action events without acting on them: the stored panel is only read into a local
 * variable.
 */
package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SNoopActionListener implements ActionListener {
    private DokumentPanel target;

    SNoopActionListener(DokumentPanel target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        DokumentPanel target = this.target;
    }
}
