/*
 * Deletes the selected templates after two checks. If any of their names is referenced by a type
 * from getRechnungTextService().getTypList(), an error dialog aborts the whole deletion. Otherwise
 * the user must confirm a dialog listing the names. On yes, each DTO is removed through the
 * service, the service saves once and the table is rebuilt.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import dordeto.dto.DokumentTypDto;
import dordeto.dto.DokumentenvorlageDto;

final class DeleteListener2 implements ActionListener {

    private DocumentTemplatePanel panel;

    DeleteListener2(DocumentTemplatePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        int[] selectedRows = panel.templateTable.getSelectedRows();
        if (selectedRows.length != 0) {
            boolean isUsed = false;
            for (int i = 0; i < selectedRows.length; i++) {
                final DokumentenvorlageDto dto = (DokumentenvorlageDto) panel.templateTable.getValueAt(selectedRows[i], 0);
                // The break leaves only the inner loop; the outer loop keeps checking, which
                // cannot change the result once isUsed is true.
                for (final DokumentTypDto dtoType : panel.context.getDatabase().getRechnungTextService().getTypList()) {
                    if (dtoType.hasVorlage(dto.getName())) {
                        isUsed = true;
                        break;
                    }
                }
            }
            if (isUsed) {
                JOptionPane.showMessageDialog(panel, panel.context.translateId(696), panel.context.translateId(29), JOptionPane.ERROR_MESSAGE);
                return;
            }
            final List<DokumentenvorlageDto> selectedDTOs = new ArrayList<>();
            // Each name is preceded by a newline, so two templates A and B give "\nA\nB".
            String list = "";
            for (int i = 0; i < selectedRows.length; i++) {
                final DokumentenvorlageDto dto = (DokumentenvorlageDto) panel.templateTable.getValueAt(selectedRows[i], 0);
                selectedDTOs.add(dto);
                list += "\n" + dto.getName();
            }
            final int answer = JOptionPane.showConfirmDialog(null, panel.context.translateId(697) + "\n" + list, panel.context.translateId(60), JOptionPane.YES_NO_OPTION);
            // 0 is JOptionPane.YES_OPTION; choosing No or closing the dialog deletes nothing.
            if (answer == 0) {
                for (final DokumentenvorlageDto dto2 : selectedDTOs) {
                    panel.context.getDatabase().getSummenService().remove(dto2);
                }
                // Saves once after all removals; reloadTable then clears the selection and the
                // fields.
                panel.context.getDatabase().getSummenService().save();
                panel.reloadTable();
            }
        }
    }
}
