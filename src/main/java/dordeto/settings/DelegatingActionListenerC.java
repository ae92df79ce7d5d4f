package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the button action to TemplateEditDialog.chooseHtmlButtonActionPerformed, passing the event unchanged.
 */
final class DelegatingActionListenerC implements ActionListener {

    private TemplateEditDialog owner;

    DelegatingActionListenerC(TemplateEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.chooseHtmlButtonActionPerformed(e);
    }
}
