/*
 * Handles the cancel button. Edit mode is left first so that handleRowClick is not skipped.
 * Clearing selectedTemplate then makes a selected row's stored values load back into the fields,
 * dropping unsaved edits.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener2 implements ActionListener {
    private MailTemplatePanel owner;
    CancelButtonListener2(MailTemplatePanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.setEditMode(false);
        owner.selectedTemplate = null;
        owner.handleRowClick(null);
    }
}
