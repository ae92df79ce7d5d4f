package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the button action to TemplateEditDialog.cancelButtonActionPerformed, passing the event unchanged.
 */
final class DelegatingActionListenerA implements ActionListener {

    private TemplateEditDialog owner;

    DelegatingActionListenerA(TemplateEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.cancelButtonActionPerformed(e);
    }
}
