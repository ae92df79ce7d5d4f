/*
 * Connects a button of DocumentTypePanel to cancelButtonActionPerformed, passing the event on
 * unchanged.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the cancel action to the panel's handler.
 */
final class DialogCancelListener implements ActionListener {
    private DocumentTypePanel owner;
    DialogCancelListener(DocumentTypePanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.cancelButtonActionPerformed(event);
    }
}
