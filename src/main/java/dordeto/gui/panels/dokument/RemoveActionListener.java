package dordeto.gui.panels.dokument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveActionListener implements ActionListener {
    private DokumentPanel target;

    RemoveActionListener(DokumentPanel target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.target.onRemove(e);
    }
}
