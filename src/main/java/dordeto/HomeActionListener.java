/*
 * Forwards every action event, unchanged, to homeActionPerformed of the MainFrame given at
 * construction, which must not be null.
 */
package dordeto;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HomeActionListener implements ActionListener
{
    private MainFrame frame;

    HomeActionListener(MainFrame mainFrame)
    {
        frame = mainFrame;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        frame.homeActionPerformed(event);
    }
}
