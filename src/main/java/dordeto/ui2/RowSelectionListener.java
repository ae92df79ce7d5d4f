/*
 * Keeps PositionDialog's controls in step with the table selection by reading and setting its
 * fields directly. Every selection change selects the existing-position radio button, even when
 * the selection becomes empty, and enables edit, delete and copy according to the number of
 * selected rows.
 */
package dordeto.ui2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class RowSelectionListener implements ListSelectionListener {

    private PositionDialog panel;

    RowSelectionListener(PositionDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void valueChanged(ListSelectionEvent event) {
        // RadioButton für bestehende Positionen auswählen
        panel.existingPositionRadio.setSelected(true);

        // Buttons ein- und ausschalten
        int[] rows = panel.positionTable.getSelectedRows();
        // No rows disables all three buttons and one row enables all three. Two or more rows, for
        // example three, leave only delete enabled.
        if (rows.length == 0) {
            panel.editButton.setEnabled(false);
            panel.deleteButton.setEnabled(false);
            panel.copyButton.setEnabled(false);
        } else {
            if (rows.length == 1) {
                panel.editButton.setEnabled(true);
                panel.deleteButton.setEnabled(true);
                panel.copyButton.setEnabled(true);
            } else {
                panel.editButton.setEnabled(false);
                panel.deleteButton.setEnabled(true);
                panel.copyButton.setEnabled(false);
            }
        }
    }
}
