/*
 * Deletes the selected templates after a yes/no confirmation that lists their names, then saves
 * and rebuilds the table.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import dordeto.dto.TextvorlageDto;

final class DeleteActionListener4
    implements ActionListener
{
    private TextvorlagePanel panel;

    DeleteActionListener4(TextvorlagePanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        int[] row = panel.table.getSelectedRows();
        if (row.length != 0)
        {
            // The template objects are collected before the dialog, so removal works on them
            // rather than on row indexes that refreshTable later rebuilds.
            List<TextvorlageDto> selected = new ArrayList<>();
            String name = "";
            for (int i = 0; i < row.length; ++i)
            {
                TextvorlageDto textvorlage = (TextvorlageDto)panel.table.getValueAt(row[i], 1);
                selected.add(textvorlage);
                // Each name gets its own line, e.g. "Letter" and "Reminder" give
                // "\nLetter\nReminder" below the message.
                name = name + "\n" + textvorlage.getName();
            }

            int result = JOptionPane.showConfirmDialog(null, panel.context.translateId(651) + "\n" + name, panel.context.translateId(60), JOptionPane.YES_NO_OPTION);
            if (result == JOptionPane.YES_OPTION)
            {
                // Nothing here rejects the default template; the panel keeps the Delete button
                // disabled for it instead.
                for (TextvorlageDto textvorlage: selected)
                    panel.context.getDatabase().getSteuerService().removeTemplate(textvorlage);
                panel.context.getDatabase().getSteuerService().save();
                panel.refreshTable();
            }

        }
    }

}
