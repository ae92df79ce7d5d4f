/*
 * Disposes the ModuleDialog given to the constructor when its Escape key binding fires.
 */
package dordeto;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Escape key binding of ModuleDialog: closes the dialog.
 */
final class EscapeKeyAction implements ActionListener
{
    private ModuleDialog dialog;

    EscapeKeyAction(ModuleDialog moduleDialog)
    {
        dialog = moduleDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        dialog.dispose();
    }
}
