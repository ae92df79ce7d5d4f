/*
 * Connects a button of DocumentTypePanel to deleteButtonActionPerformed, handing over the event
 * unchanged.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the edit action to the panel's handler.
 */
final class DialogEditListener implements ActionListener {
    private DocumentTypePanel owner;
    DialogEditListener(DocumentTypePanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.deleteButtonActionPerformed(event);
    }
}
