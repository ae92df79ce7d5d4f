package dordeto;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the install button's events on to ModuleDialog, which opens the module list.
 */
final class InstallButtonListener implements ActionListener
{
    private ModuleDialog dialog;

    InstallButtonListener(ModuleDialog moduleDialog)
    {
        dialog = moduleDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        // The click event is ignored. The list is opened for the dialog's app context, not for the
        // dialog itself.
        ModuleDialog.openModuleList(dialog.app);
    }
}
