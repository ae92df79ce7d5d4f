package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the copy button's action to the owning panel.
 */
final class PrintActionListener2 implements ActionListener {

    private DocumentListPanel panel;

    PrintActionListener2(DocumentListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        DocumentListPanel.copyButtonActionPerformed(panel, e);
    }

}
