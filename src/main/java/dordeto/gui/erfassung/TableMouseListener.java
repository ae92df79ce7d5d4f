package dordeto.gui.erfassung;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards clicks on the time account table to the panel.
 */
final class TableMouseListener extends MouseAdapter {
    private TimeAccountPanel panel;

    TableMouseListener(final TimeAccountPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(final MouseEvent event) {
        // Every click is forwarded unfiltered; any check of the click count is up to the panel.
        panel.tableMouseClicked(event);
    }
}
