/*
 * Forwards every action event, unchanged, to toolbarActionPerformed of the MainFrame given at
 * construction, which must not be null.
 */
package dordeto;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToolbarActionListener implements ActionListener
{
    private MainFrame frame;

    ToolbarActionListener(MainFrame mainFrame)
    {
        frame = mainFrame;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        frame.toolbarActionPerformed(event);
    }
}
