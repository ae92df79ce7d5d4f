/*
 * Forwards each action event it receives, unchanged, to deleteButtonActionPerformed of the
 * AusgabenPanel given at construction. It keeps no other state.
 */
package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the delete button to its panel.
 */
final class DeleteAction implements ActionListener {
    private AusgabenPanel panel;

    DeleteAction(AusgabenPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.deleteButtonActionPerformed(e);
    }
}
