/*
 * Action listener that ErrorDialog binds to the Escape key: firing it hides that dialog, the same
 * as its close button.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseOnEscapeKey implements ActionListener
{
    private ErrorDialog dialog;

    CloseOnEscapeKey(ErrorDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        this.dialog.setVisible(false);
    }
}
