/*
 * Handles the save button by calling getStatus, which checks the name and stores the edited
 * template; the status it returns is not used here.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveButtonListener3 implements ActionListener {
    private MailTemplatePanel owner;
    SaveButtonListener3(MailTemplatePanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.getStatus();
    }
}
