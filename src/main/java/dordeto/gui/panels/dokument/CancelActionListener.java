package dordeto.gui.panels.dokument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener implements ActionListener {
    private DocumentPanel target;

    CancelActionListener(DocumentPanel target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.target.onCancel(e);
    }
}
