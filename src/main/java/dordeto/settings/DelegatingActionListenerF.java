package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the button action to TemplateEditDialog.removeAllMarkupLink, passing the event unchanged.
 */
final class DelegatingActionListenerF implements ActionListener {

    private TemplateEditDialog owner;

    DelegatingActionListenerF(TemplateEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.removeAllMarkupLink(e);
    }
}
