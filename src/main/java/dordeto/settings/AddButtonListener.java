/*
 * Handles the add button of MailTemplatePanel: it registers a new empty template with the service,
 * rebuilds the table, makes the new template the selected one and opens it for editing.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ListSelectionModel;

import dordeto.dto.MailvorlageDto;

final class AddButtonListener implements ActionListener {
    private MailTemplatePanel owner;
    AddButtonListener(MailTemplatePanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        MailvorlageDto newTemplate = new MailvorlageDto();
        owner.context.getDatabase().getLieferService().add(newTemplate);
        owner.refreshTable();
        // This is assigned after refreshTable, which resets selectedTemplate. Edit mode is
        // switched on before the last row is selected, so the handleRowClick that the selection
        // fires returns at once.
        owner.selectedTemplate = newTemplate;
        owner.updateFields();
        owner.setEditMode(true);

        ListSelectionModel selectionModel = owner.templateTable.getSelectionModel();
        selectionModel.setSelectionInterval(owner.templateTable.getRowCount() - 1,owner.templateTable.getRowCount() - 1);
        owner.templateTable.scrollRectToVisible(owner.templateTable.getCellRect(owner.templateTable.getRowCount() - 1, 0, true));
    }
}
