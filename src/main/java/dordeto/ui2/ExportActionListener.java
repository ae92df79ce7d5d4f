/*
 * Forwards each action event unchanged to onNewPositionSelected of the PositionDialog given at
 * construction, and keeps no state beyond that reference.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the "new position" radio action to PositionDialog.onNewPositionSelected.
 */
final class ExportActionListener implements ActionListener {

    private PositionDialog panel;

    ExportActionListener(PositionDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        panel.onNewPositionSelected(event);
    }

}
