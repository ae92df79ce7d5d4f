package dordeto.gui.panels.dokument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkActionListener implements ActionListener {
    private DocumentPanel target;

    OkActionListener(DocumentPanel target) {
        this.target = target;
    }

    /**
     * Forwards every action event unchanged to the panel's onOk handler.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        this.target.onOk(e);
    }
}
