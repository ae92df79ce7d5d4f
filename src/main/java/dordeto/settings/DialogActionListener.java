/*
 * Connects a button of DocumentTypePanel to that panel's newStatusButtonActionPerformed, passing
 * the event on unchanged.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button action to the panel's handler.
 */
final class DialogActionListener implements ActionListener {
    private DocumentTypePanel owner;
    DialogActionListener(DocumentTypePanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.newStatusButtonActionPerformed(event);
    }
}
