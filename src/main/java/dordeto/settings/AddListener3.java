/*
 * Adds a blank template through the service and rebuilds the table, then makes the new DTO current
 * and enters edit mode so the user can fill in its fields. Finally it selects the last table row
 * and scrolls it into view.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.ListSelectionModel;

import dordeto.dto.DokumentenvorlageDto;

final class AddListener3 implements ActionListener {

    private DocumentTemplatePanel panel;

    AddListener3(DocumentTemplatePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        final DokumentenvorlageDto dto = new DokumentenvorlageDto();
        panel.context.getDatabase().getSummenService().add(dto);
        panel.reloadTable();
        // Assigned after reloadTable, because reloadTable resets selectedTemplate.
        panel.selectedTemplate = dto;
        panel.showSelectedTemplate();
        panel.setEditMode(true);
        final ListSelectionModel selectionModel = panel.templateTable.getSelectionModel();
        selectionModel.setSelectionInterval(panel.templateTable.getRowCount() - 1, panel.templateTable.getRowCount() - 1);
        panel.templateTable.scrollRectToVisible(panel.templateTable.getCellRect(panel.templateTable.getRowCount() - 1, 0, true));
    }
}
