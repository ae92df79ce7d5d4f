/*
 * Reacts to each selection change in a DocumentTypePanel table by calling tableMouseClicked with
 * null, since a selection event carries no mouse event.
 */
package dordeto.settings;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class DialogSelectionListener implements ListSelectionListener {
    private DocumentTypePanel owner;
    DialogSelectionListener(DocumentTypePanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void valueChanged(ListSelectionEvent event) {
        owner.tableMouseClicked(null);
    }
}
