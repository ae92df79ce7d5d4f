/*
 * Leaves edit mode and, when one row is selected, reloads the form from that template, discarding
 * unsaved edits; the order matters because onSelectionChanged does nothing while Save is enabled.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener4
    implements ActionListener
{
    private TextvorlagePanel panel;

    CancelActionListener4(TextvorlagePanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        panel.setEditMode(false);
        panel.onSelectionChanged(null);
    }

}
