/*
 * Passes each action event unchanged to DocumentListPanel's static typeComboBoxActionPerformed,
 * supplying the panel stored at construction as its first argument; no other logic runs here.
 */
package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the type filter's action to the owning panel.
 */
final class ExportActionListener2 implements ActionListener {

    private DocumentListPanel panel;

    ExportActionListener2(DocumentListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        DocumentListPanel.typeComboBoxActionPerformed(panel, e);
    }

}
