/*
 * Action listener for the ErrorDialog close button: each event hides the dialog with
 * setVisible(false) and does not dispose it, so the same instance can be shown again.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener2 implements ActionListener
{
    private ErrorDialog dialog;

    CloseListener2(ErrorDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        this.dialog.setVisible(false);
    }
}
