/*
 * Creates a copy of the current template with standard flag "N" and a free name, adds it through
 * the service and rebuilds the table. It then makes the copy current in edit mode and selects and
 * scrolls to the last row. A current template is required.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.ListSelectionModel;

import dordeto.dto.DokumentenvorlageDto;

final class DuplicateListener implements ActionListener {

    private DocumentTemplatePanel panel;

    DuplicateListener(DocumentTemplatePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        final DokumentenvorlageDto dto = new DokumentenvorlageDto();
        dto.setStandard("N");
        // The pre-increment makes "(2)" the first suffix tried; for "Brief" with "Brief (2)"
        // already present, the result is "Brief (3)".
        int i = 1;
        String name;
        do {
            name = panel.selectedTemplate.getName() + " (" + ++i + ")";
        } while (panel.hasTemplateNamed(name));
        dto.setName(name);
        dto.setText1(panel.selectedTemplate.getText1());
        dto.setText2(panel.selectedTemplate.getText2());
        panel.context.getDatabase().getSummenService().add(dto);
        panel.reloadTable();
        panel.selectedTemplate = dto;
        panel.showSelectedTemplate();
        panel.setEditMode(true);
        final ListSelectionModel selectionModel = panel.templateTable.getSelectionModel();
        selectionModel.setSelectionInterval(panel.templateTable.getRowCount() - 1, panel.templateTable.getRowCount() - 1);
        panel.templateTable.scrollRectToVisible(panel.templateTable.getCellRect(panel.templateTable.getRowCount() - 1, 0, true));
    }
}
