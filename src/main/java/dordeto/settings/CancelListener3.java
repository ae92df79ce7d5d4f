/*
 * Leaves edit mode without writing the field text into the DTO, then uses handleTableClick to
 * re-read the table's selected row as the current template.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener3 implements ActionListener {

    private DocumentTemplatePanel panel;

    CancelListener3(DocumentTemplatePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        panel.setEditMode(false);
        panel.selectedTemplate = null;
        panel.handleTableClick(null);
    }
}
