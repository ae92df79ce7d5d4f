package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the expense import dialog of its panel.
 */
final class ImportAction implements ActionListener {
    private AusgabenPanel panel;

    ImportAction(AusgabenPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The event is dropped; importExpenses takes no arguments.
        panel.importExpenses();
    }
}
