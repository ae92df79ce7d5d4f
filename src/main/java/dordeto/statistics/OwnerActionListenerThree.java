/*
 * Forwards each action event unchanged to onGlobalButtonClicked of the TablePanel given at
 * construction, so that panel holds the actual handling logic.
 */
package dordeto.statistics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates an action event to the owner's event handler.
 */
final class OwnerActionListenerThree implements ActionListener {

    private TablePanel owner;

    OwnerActionListenerThree(final TablePanel tablePanel) {
        this.owner = tablePanel;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.owner.onGlobalButtonClicked(actionEvent);
    }
}
