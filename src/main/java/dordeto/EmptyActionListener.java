/*
 * Action listener tied to a MainFrame whose actionPerformed is empty, so events reaching it have
 * no effect.
 */
package dordeto;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EmptyActionListener implements ActionListener
{
    private MainFrame frame;

    EmptyActionListener(MainFrame mainFrame)
    {
        frame = mainFrame;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
    }
}
