package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the button action to TemplateEditDialog.helpButtonActionPerformed, passing the event unchanged.
 */
final class DelegatingActionListenerF implements ActionListener {

    private TemplateEditDialog owner;

    DelegatingActionListenerF(TemplateEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.helpButtonActionPerformed(e);
    }
}
