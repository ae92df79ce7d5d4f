/*
 * Forwards each action event unchanged to onExistingPositionSelected of the PositionDialog given
 * at construction. ExportActionListener does the same for the new-position radio button.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the "existing position" radio action to PositionDialog.onExistingPositionSelected.
 */
final class SaveActionListener implements ActionListener {

    private PositionDialog panel;

    SaveActionListener(PositionDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        panel.onExistingPositionSelected(event);
    }

}
