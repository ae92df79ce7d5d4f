package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the button action to TemplateEditDialog.chooseCss1ButtonActionPerformed, passing the event
 * unchanged.
 */
final class DelegatingActionListenerD implements ActionListener {

    private TemplateEditDialog owner;

    DelegatingActionListenerD(TemplateEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.chooseCss1ButtonActionPerformed(e);
    }
}
