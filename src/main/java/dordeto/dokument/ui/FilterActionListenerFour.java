/*
 * Passes each action event unchanged to DocumentListPanel's static statusComboBoxActionPerformed,
 * supplying the panel stored at construction as its first argument; no other logic runs here.
 */
package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the status filter's action to the panel.
 */
final class FilterActionListenerFour implements ActionListener {

    private DocumentListPanel panel;

    FilterActionListenerFour(DocumentListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        DocumentListPanel.statusComboBoxActionPerformed(panel, e);
    }

}
