/*
 * Action listener that SepaDataDialog binds to the Escape key: it hides that dialog without
 * saving, the same as its cancel button.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseOnEscape implements ActionListener
{
    private SepaDataDialog dialog;

    CloseOnEscape(SepaDataDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        this.dialog.setVisible(false);
    }
}
