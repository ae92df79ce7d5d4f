package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the add button click to PositionDialog.onImport (import button).
 */
final class AddRowListener implements ActionListener {

    private PositionDialog panel;

    AddRowListener(PositionDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        panel.onImport(event);
    }
}
