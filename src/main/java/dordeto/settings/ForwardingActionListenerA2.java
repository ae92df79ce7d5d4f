package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to DocumentTemplatePanel.onActionA for the held panel.
 */
final class ForwardingActionListenerA2 implements ActionListener {

    private DocumentTemplatePanel p;

    public ForwardingActionListenerA2(DocumentTemplatePanel p) {
        this.p = p;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        DocumentTemplatePanel.onActionA(this.p, actionEvent);
    }
}
