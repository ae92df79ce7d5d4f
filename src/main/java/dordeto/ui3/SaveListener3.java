/*
 * Save button listener that calls the dialog's save, which writes the four SEPA fields to the
 * settings and hides the dialog.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener3 implements ActionListener
{
    private SepaDataDialog dialog;

    SaveListener3(SepaDataDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        this.dialog.save();
    }
}
