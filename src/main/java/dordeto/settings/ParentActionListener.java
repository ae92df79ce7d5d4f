package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to a handler on the panel.
 */
final class ParentActionListener
    implements ActionListener
{
    private VertragskuendigungPanel panel;

    ParentActionListener(VertragskuendigungPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        panel.openEditDialog();
    }

}
