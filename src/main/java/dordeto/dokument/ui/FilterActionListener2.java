/*
 * Passes each action event unchanged to DocumentListPanel's static createButtonActionPerformed,
 * supplying the panel stored at construction as its first argument; no other logic runs here.
 */
package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the create button's action to the panel.
 */
final class FilterActionListener2 implements ActionListener {

    private DocumentListPanel panel;

    FilterActionListener2(DocumentListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        DocumentListPanel.createButtonActionPerformed(panel, evt);
    }

}
