/*
 * Flags unsaved changes when the user clicks the Text radio button, but only once the panel
 * reports ready.
 */
package dordeto.shipping.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextTypeListener implements ActionListener {
    private MailContentPanel panel;

    TextTypeListener(MailContentPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        if (panel.ready) {
            panel.changeListener.enableSave();
        }
    }
}
