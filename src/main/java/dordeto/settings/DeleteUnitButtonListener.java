/*
 * Removes every selected unit after the user confirms a prompt listing their names, then saves the
 * unit list and reloads the panel's table.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import dordeto.dto.EinheitDto;

final class DeleteUnitButtonListener implements ActionListener {

    private UnitListPanel p;

    public DeleteUnitButtonListener(UnitListPanel p) {
        this.p = p;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        UnitListPanel p1 = p;
        int[] rows = p1.table.getSelectedRows();
        List<String> list = new ArrayList<String>();
        String unitLines = "";
        // The column-0 text of each selected row is queued for removal and also appended on its
        // own line to the prompt.
        for (int l = 0; l < rows.length; l++) {
            String unit = p1.table.getValueAt(rows[l], 0).toString();
            list.add(unit);
            unitLines = unitLines + "\n" + unit;
        }

        int answer = JOptionPane.showConfirmDialog(null, p1.app.translateId(342) + "\n" + unitLines, p1.app.translateId(60), 0);
        // Option type 0 is yes/no, and 0 is the yes answer; no, or closing the prompt, deletes
        // nothing. With no rows selected, yes still saves and reloads.
        if (answer == 0) {
            for (String einheit : list) {
                EinheitDto dto = p1.app.getDatabase().getMwstService().findUnit(einheit);
                p1.app.getDatabase().getMwstService().removeUnit(dto);
            }

            // An exception from saveUnits is discarded, so the table reloads whether or not saving
            // worked.
            try {
                p1.app.getDatabase().getMwstService().saveUnits();
            } catch (Exception exception) {
            }

            p1.reload();
        }
    }
}
