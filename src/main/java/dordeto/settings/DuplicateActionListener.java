/*
 * Copies the single selected template into a new non-default template with a numbered name and
 * both text blocks, then opens the copy in edit mode.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.dto.TextvorlageDto;

final class DuplicateActionListener
    implements ActionListener
{
    private TextvorlagePanel panel;

    DuplicateActionListener(TextvorlagePanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        int[] row = panel.table.getSelectedRows();
        if (row.length == 1)
        {
            TextvorlageDto textvorlage1 = (TextvorlageDto)panel.table.getValueAt(row[0], 1);
            TextvorlageDto textvorlage2 = new TextvorlageDto();
            textvorlage2.setIsDefault("N");
            // The suffix is raised before its first use, so "Letter" tries "Letter (2)", then
            // "Letter (3)" and so on while nameExists reports the name as taken.
            int suffix = 1;
            String name;
            do
            {
                ++suffix;
                name = textvorlage1.getName() + " (" + suffix + ")";
            }
            while (panel.nameExists(name));
            textvorlage2.setName(name);
            textvorlage2.setText1(textvorlage1.getText1());
            textvorlage2.setText2(textvorlage1.getText2());
            panel.context.getDatabase().getSteuerService().addTemplate(textvorlage2);
            panel.refreshTable();
            // The row is selected before showSelection, so the form shows the copy before edit
            // mode starts.
            panel.selectRow(textvorlage2);
            panel.showSelection();
            panel.setEditMode(true);
        }

    }

}
