/*
 * Passes each plain mouse move to DocumentListPanel's static tableMouseMoved with the stored
 * panel; drags are not forwarded.
 */
package dordeto.dokument.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class MouseMoveListener extends MouseMotionAdapter {

    private DocumentListPanel panel;

    MouseMoveListener(DocumentListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseMoved(MouseEvent evt) {
        DocumentListPanel.tableMouseMoved(panel, evt);
    }

}
