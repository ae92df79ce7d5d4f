package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button action to FooterPanel.cancelButtonActionPerformed with the same event.
 */
final class DocumentTypeSecondActionListener implements ActionListener {

    private FooterPanel panel;

    DocumentTypeSecondActionListener(FooterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        panel.cancelButtonActionPerformed(event);
    }
}
