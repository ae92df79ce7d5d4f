/*
 * Holds a PositionDialog but ignores mouse presses. Every other mouse callback keeps
 * MouseAdapter's empty default.
 */
package dordeto.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableMouseListener extends MouseAdapter {

    private PositionDialog panel;

    TableMouseListener(PositionDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        // Keine Aktion beim Mausklick
    }

}
