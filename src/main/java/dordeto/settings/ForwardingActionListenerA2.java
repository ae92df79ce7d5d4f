package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the held panel, which starts editing.
 */
final class ForwardingActionListenerA2 implements ActionListener {

    private DocumentTemplatePanel p;

    public ForwardingActionListenerA2(DocumentTemplatePanel p) {
        this.p = p;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.p.setEditMode(true);
    }
}
