/*
 * Passes each action event unchanged to DocumentListPanel's static deleteButtonActionPerformed,
 * supplying the panel stored at construction as its first argument; no other logic runs here.
 */
package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the delete button's action to the panel.
 */
final class FilterActionListenerThree implements ActionListener {

    private DocumentListPanel panel;

    FilterActionListenerThree(DocumentListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        DocumentListPanel.deleteButtonActionPerformed(panel, e);
    }

}
