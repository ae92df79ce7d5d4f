/*
 * Forwards each action event, unchanged, to categoryComboActionPerformed of the AusgabenPanel
 * given at construction. It keeps no other state.
 */
package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the category box changes to its panel.
 */
final class CategoryListener implements ActionListener {
    private AusgabenPanel panel;

    CategoryListener(AusgabenPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.categoryComboActionPerformed(e);
    }
}
