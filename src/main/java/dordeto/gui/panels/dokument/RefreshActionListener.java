package dordeto.gui.panels.dokument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener {
    private DokumentPanel target;

    RefreshActionListener(DokumentPanel target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.target.onRefresh(e);
    }
}
