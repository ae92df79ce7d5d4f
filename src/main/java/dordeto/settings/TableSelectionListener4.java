/*
 * Forwards every table selection change to the panel's onSelectionChanged with no mouse event, so
 * it never triggers double-click activation.
 */
package dordeto.settings;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class TableSelectionListener4
    implements ListSelectionListener
{
    private TextvorlagePanel panel;

    TableSelectionListener4(TextvorlagePanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void valueChanged(ListSelectionEvent lse)
    {
        panel.onSelectionChanged(null);
    }

}
