/*
 * Makes the single selected template the default: every template's flag is set to "N" and the
 * chosen one's to "J", then all is saved and the table rebuilt.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.dto.TextvorlageDto;

final class DefaultActionListener
    implements ActionListener
{
    private TextvorlagePanel panel;

    DefaultActionListener(TextvorlagePanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        int[] row = panel.table.getSelectedRows();
        if (row.length == 1)
        {
            for (TextvorlageDto textvorlage2: panel.context.getDatabase().getSteuerService().getTemplates())
                textvorlage2.setIsDefault("N");

            TextvorlageDto value = (TextvorlageDto)panel.table.getValueAt(row[0], 1);
            value.setIsDefault("J");
            panel.context.getDatabase().getSteuerService().save();
            panel.refreshTable();
            // selectRow matches by reference, so the row is found again only if the service
            // returns the same objects after refreshTable.
            panel.selectRow(value);
            panel.onSelectionChanged(null);
        }

    }

}
