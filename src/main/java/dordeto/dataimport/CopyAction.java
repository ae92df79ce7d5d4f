/*
 * Forwards each action event it receives, unchanged, to copyButtonActionPerformed of the
 * AusgabenPanel given at construction. It keeps no other state.
 */
package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the copy button to its panel.
 */
final class CopyAction implements ActionListener {
    private AusgabenPanel panel;

    CopyAction(AusgabenPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.copyButtonActionPerformed(e);
    }
}
