/*
 * Connects a button of DocumentTypePanel to addButtonActionPerformed; the only state it keeps is
 * the panel reference.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the add action to the panel's handler.
 */
final class DialogAddListener implements ActionListener {
    private DocumentTypePanel owner;
    DialogAddListener(DocumentTypePanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.addButtonActionPerformed(event);
    }
}
