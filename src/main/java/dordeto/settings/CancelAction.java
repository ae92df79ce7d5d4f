/*
 * Hides the import dialog when its cancel button fires, without disposing it, so it can be shown
 * again.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelAction implements ActionListener
{
    private ImportDialog app;

    CancelAction(ImportDialog dialog)
    {
        app = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        app.setVisible(false);
    }
}
