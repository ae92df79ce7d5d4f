package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the button action to TemplateEditDialog.chooseCss2ButtonActionPerformed, passing the event unchanged.
 */
final class DelegatingActionListenerE implements ActionListener {

    private TemplateEditDialog owner;

    DelegatingActionListenerE(TemplateEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.chooseCss2ButtonActionPerformed(e);
    }
}
