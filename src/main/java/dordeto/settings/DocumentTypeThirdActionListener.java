package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button action to FooterPanel.saveButtonActionPerformed with the same event.
 */
final class DocumentTypeThirdActionListener implements ActionListener {

    private FooterPanel panel;

    DocumentTypeThirdActionListener(FooterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        panel.saveButtonActionPerformed(event);
    }
}
