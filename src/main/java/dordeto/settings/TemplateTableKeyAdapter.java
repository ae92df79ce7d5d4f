/*
 * Enter in the table activates the listener set by setDialog, if one exists, whatever the
 * selection or edit state.
 */
package dordeto.settings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TemplateTableKeyAdapter extends KeyAdapter {

    private DocumentTemplatePanel panel;

    TemplateTableKeyAdapter(DocumentTemplatePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void keyPressed(final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER && panel.closeListener != null) {
            panel.closeListener.activate();
        }
    }
}
