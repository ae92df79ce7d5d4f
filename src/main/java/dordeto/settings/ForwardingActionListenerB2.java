package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the held panel, which saves the edited template.
 */
final class ForwardingActionListenerB2 implements ActionListener {

    private DocumentTemplatePanel p;

    public ForwardingActionListenerB2(DocumentTemplatePanel p) {
        this.p = p;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.p.getStatus();
    }
}
