package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses to a handler on the panel.
 */
final class PanelMouseAdapter
    extends MouseAdapter
{
    private VertragskuendigungPanel panel;

    PanelMouseAdapter(VertragskuendigungPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void mousePressed(MouseEvent me)
    {
        panel.tableClicked(me);
    }

}
