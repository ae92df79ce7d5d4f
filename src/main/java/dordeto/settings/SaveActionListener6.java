/*
 * Runs the panel's getStatus for its side effect of validating and saving the edited template; the
 * returned code is dropped.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveActionListener6
    implements ActionListener
{
    private TextvorlagePanel panel;

    SaveActionListener6(TextvorlagePanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        panel.getStatus();
    }

}
