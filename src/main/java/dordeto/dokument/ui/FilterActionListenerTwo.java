/*
 * Passes each action event unchanged to DocumentListPanel's static viewButtonActionPerformed,
 * supplying the panel stored at construction as its first argument; no other logic runs here.
 */
package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the view button's action to the panel.
 */
final class FilterActionListenerTwo implements ActionListener {

    private DocumentListPanel panel;

    FilterActionListenerTwo(DocumentListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        DocumentListPanel.viewButtonActionPerformed(panel, evt);
    }

}
