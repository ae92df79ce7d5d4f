/*
 * Marks the mail as edited on any insert, removal or attribute change in a tracked text document,
 * by calling enableSave on the panel's tracker.
 */
package dordeto.shipping.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ContentChangeListener implements DocumentListener {
    private MailContentPanel panel;

    ContentChangeListener(MailContentPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void changedUpdate(DocumentEvent e) {
        notifyChanged();
    }

    @Override
    public final void removeUpdate(DocumentEvent e) {
        notifyChanged();
    }

    @Override
    public final void insertUpdate(DocumentEvent e) {
        notifyChanged();
    }

    private void notifyChanged() {
        // Skipped until the panel has finished construction.
        if (panel.ready)
            panel.changeListener.enableSave();
    }
}
