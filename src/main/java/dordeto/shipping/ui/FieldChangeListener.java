/*
 * Document listener for the general tab's text fields. Every insert, remove or attribute change
 * goes to one check that calls the owning EditTracker's enableSave, but only while the tab's
 * populating flag is true.
 */
package dordeto.shipping.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class FieldChangeListener implements DocumentListener {
    private VersandPanel2 tab;

    FieldChangeListener(VersandPanel2 tab) {
        this.tab = tab;
    }

    @Override
    public final void changedUpdate(DocumentEvent event) {
        this.onDocumentChanged();
    }

    @Override
    public final void removeUpdate(DocumentEvent event) {
        this.onDocumentChanged();
    }

    @Override
    public final void insertUpdate(DocumentEvent event) {
        this.onDocumentChanged();
    }

    private void onDocumentChanged() {
        if(this.tab.populating) {
            this.tab.sender.enableSave();
        }
    }
}
