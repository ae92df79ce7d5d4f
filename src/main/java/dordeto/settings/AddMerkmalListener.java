/*
 * Creates a blank feature, registers it with the Kopf service and opens it for editing in the
 * panel, then selects and scrolls to the last table row.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ListSelectionModel;

import dordeto.dto.DokumentMerkmalDto;

final class AddMerkmalListener implements ActionListener {
    private MerkmalPanel panel;

    AddMerkmalListener(MerkmalPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        DokumentMerkmalDto newMerkmal = new DokumentMerkmalDto();
        this.panel.context.getDatabase().getKopfService().addFeature(newMerkmal);
        this.panel.reloadTable();
        // Set only after reloadTable, which resets selected; setEditMode(true) must follow
        // showDetails, because showDetails enables the edit and delete buttons again.
        this.panel.selected = newMerkmal;
        this.panel.showDetails();
        this.panel.setEditMode(true);
        // the new entry is the last row
        ListSelectionModel tableSelectionModel = this.panel.merkmalTable.getSelectionModel();
        tableSelectionModel.setSelectionInterval(this.panel.merkmalTable.getRowCount() - 1, this.panel.merkmalTable.getRowCount() - 1);
        this.panel.merkmalTable.scrollRectToVisible(this.panel.merkmalTable.getCellRect(this.panel.merkmalTable.getRowCount() - 1, 0, true));
    }
}
