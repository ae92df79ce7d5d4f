package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the button action to TemplateEditDialog.saveButtonActionPerformed, passing the event unchanged.
 */
final class DelegatingActionListenerB implements ActionListener {

    private TemplateEditDialog owner;

    DelegatingActionListenerB(TemplateEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.saveButtonActionPerformed(e);
    }
}
