/*
 * Calls DocumentListPanel's static tableMouseClicked on every mouse press, so it runs before
 * release rather than on a full click.
 */
package dordeto.dokument.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MousePressListener extends MouseAdapter {

    private DocumentListPanel panel;

    MousePressListener(DocumentListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mousePressed(MouseEvent evt) {
        DocumentListPanel.tableMouseClicked(panel, evt);
    }

}
