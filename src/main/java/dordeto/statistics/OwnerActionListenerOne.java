/*
 * Forwards each action event unchanged to onExpenseButtonClicked of the TablePanel given at
 * construction, so that panel holds the actual handling logic.
 */
package dordeto.statistics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates an action event to the owner's event handler.
 */
final class OwnerActionListenerOne implements ActionListener {

    private TablePanel owner;

    OwnerActionListenerOne(final TablePanel tablePanel) {
        this.owner = tablePanel;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.owner.onExpenseButtonClicked(actionEvent);
    }
}
