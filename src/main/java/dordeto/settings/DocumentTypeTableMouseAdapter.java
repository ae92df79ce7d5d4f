/*
 * FooterPanel reacts at press time, before release; each press of a double click arrives
 * separately, with its click count in the event.
 */
package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses with their event to FooterPanel.tableClicked.
 */
final class DocumentTypeTableMouseAdapter extends MouseAdapter {

    private FooterPanel panel;

    DocumentTypeTableMouseAdapter(FooterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mousePressed(final MouseEvent event) {
        panel.tableClicked(event);
    }
}
