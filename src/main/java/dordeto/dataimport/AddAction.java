/*
 * Forwards each action event it receives, unchanged, to addButtonActionPerformed of the
 * AusgabenPanel given at construction. It keeps no other state.
 */
package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the add button to its panel.
 */
final class AddAction implements ActionListener {
    private AusgabenPanel panel;

    AddAction(AusgabenPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.addButtonActionPerformed(e);
    }
}
