/*
 * Forwards each view button event unchanged to viewButtonActionPerformed of the AusgabenPanel held
 * since construction.
 */
package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the view button to its panel.
 */
final class ViewAction implements ActionListener {
    private AusgabenPanel panel;

    ViewAction(AusgabenPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.viewButtonActionPerformed(e);
    }
}
