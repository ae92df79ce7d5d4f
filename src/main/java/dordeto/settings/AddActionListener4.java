/*
 * Adds an empty template through the template service, rebuilds the table and opens the form in
 * edit mode on the new row.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.dto.TextvorlageDto;

final class AddActionListener4
    implements ActionListener
{
    private TextvorlagePanel panel;

    AddActionListener4(TextvorlagePanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        TextvorlageDto textvorlage = new TextvorlageDto();
        panel.context.getDatabase().getSteuerService().addTemplate(textvorlage);
        panel.refreshTable();
        panel.showSelection();
        panel.setEditMode(true);
        // Edit mode is already on here, so the selection handler returns early and does not reload
        // the form from the new row.
        panel.selectRow(textvorlage);
    }

}
