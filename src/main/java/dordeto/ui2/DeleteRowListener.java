package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the delete button click to PositionDialog.onDeleteRowClick.
 */
final class DeleteRowListener implements ActionListener {

    private PositionDialog panel;

    DeleteRowListener(PositionDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        panel.onDeleteRowClick(event);
    }
}
