/*
 * Passes each press with its event, so handleTableClick can read the click count for double-click
 * activation.
 */
package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TemplateTableMouseAdapter extends MouseAdapter {

    private DocumentTemplatePanel panel;

    TemplateTableMouseAdapter(DocumentTemplatePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mousePressed(final MouseEvent event) {
        panel.handleTableClick(event);
    }
}
