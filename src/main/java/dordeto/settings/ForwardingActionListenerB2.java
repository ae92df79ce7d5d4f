package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to DocumentTemplatePanel.onActionB for the held panel.
 */
final class ForwardingActionListenerB2 implements ActionListener {

    private DocumentTemplatePanel p;

    public ForwardingActionListenerB2(DocumentTemplatePanel p) {
        this.p = p;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        DocumentTemplatePanel.onActionB(this.p, actionEvent);
    }
}
