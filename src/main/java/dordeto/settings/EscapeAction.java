/*
 * Hides the import dialog when Escape is pressed anywhere in its focused window, just like its
 * cancel button.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EscapeAction implements ActionListener
{
    private ImportDialog app;

    EscapeAction(ImportDialog dialog)
    {
        app = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        app.setVisible(false);
    }
}
