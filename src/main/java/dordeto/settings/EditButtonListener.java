/*
 * Handles the edit button by switching MailTemplatePanel into edit mode, which unlocks the detail
 * fields and locks the table and the list buttons.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditButtonListener implements ActionListener {
    private MailTemplatePanel owner;
    EditButtonListener(MailTemplatePanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.setEditMode(true);
    }
}
