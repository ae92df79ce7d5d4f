/*
 * Opens the tutorial through TemplatePanelImpl when the help button fires, passing the controller
 * held by the import dialog.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpAction implements ActionListener
{
    private ImportDialog app;

    HelpAction(ImportDialog dialog)
    {
        app = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        TemplatePanelImpl.openTutorial(app.app);
    }
}
