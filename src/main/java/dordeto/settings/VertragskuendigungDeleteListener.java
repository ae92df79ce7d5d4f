/*
 * Deletes the rows selected in a VertragskuendigungPanel after a yes/no confirmation that lists
 * them. It removes the matching DTOs from the Beleg data, saves the store and reloads the table.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import dordeto.dto.VertragskuendgrDto;

final class VertragskuendigungDeleteListener implements ActionListener {

    private VertragskuendigungPanel panel;

    VertragskuendigungDeleteListener(VertragskuendigungPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // build a summary message
        int[] selectedIndices = panel.table.getSelectedRows();
        List<Object> selectedNames = new ArrayList<>();
        String listDebug = "";
        for (int i = 0; i < selectedIndices.length; i++) {
            // Column 0 holds the DTO itself, because reloadTable stores each entry object in the
            // row.
            Object selectedName = panel.table.getValueAt(selectedIndices[i], 0);
            selectedNames.add(selectedName);
            // Builds one line per selected entry, from its string form, for the confirmation text.
            listDebug = listDebug + "\n" + selectedName;
        }

        int option = JOptionPane.showConfirmDialog(
                null, panel.context.translateId(342) + "\n" + listDebug,
                panel.context.translateId(60),
                JOptionPane.YES_NO_OPTION);

        if (option == JOptionPane.YES_OPTION) {
            for (Object namen : selectedNames) {
                // The cast holds only because reloadTable fills column 0 with VertragskuendgrDto
                // objects.
                VertragskuendgrDto selected = (VertragskuendgrDto) namen;
                panel.context.getDatabase().getBelegData().removeEntry(selected);
            }
            try {
                // Any exception while saving is reported to the user before the table is
                // reloaded.
                panel.context.getDatabase().getBelegData().save();
            } catch (Exception ex) {
                panel.context.showFailure();
            }

            // Runs whether or not saving failed, so the table always shows what the store now
            // holds.
            panel.reloadTable();

        }
    }
}
