/*
 * Action listener for the SepaDataDialog cancel button: it only hides the dialog and never calls
 * save, so field edits are not written to the settings.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener3 implements ActionListener
{
    private SepaDataDialog dialog;

    CancelListener3(SepaDataDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        this.dialog.setVisible(false);
    }
}
