package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button action to FooterPanel.editButtonActionPerformed with the same event.
 */
final class DocumentTypeFirstActionListener implements ActionListener {

    private FooterPanel panel;

    DocumentTypeFirstActionListener(FooterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        panel.editButtonActionPerformed(event);
    }
}
