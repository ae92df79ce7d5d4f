/*
 * Forwards every action event, unchanged, to frameActionPerformed of the MainFrame given at
 * construction, which must not be null.
 */
package dordeto;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FrameActionListener implements ActionListener
{
    private MainFrame frame;

    FrameActionListener(MainFrame mainFrame)
    {
        frame = mainFrame;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        frame.frameActionPerformed(event);
    }
}
