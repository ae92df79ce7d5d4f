/*
 * Hands every key press on its component to DocumentListPanel's static tableKeyPressed, together
 * with the panel it was built for.
 */
package dordeto.dokument.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyPressListener extends KeyAdapter {

    private DocumentListPanel panel;

    KeyPressListener(DocumentListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void keyPressed(KeyEvent evt) {
        DocumentListPanel.tableKeyPressed(panel, evt);
    }

}
