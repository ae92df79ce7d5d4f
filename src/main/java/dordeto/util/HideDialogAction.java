/*
 * Action that hides its dialog with setVisible(false) instead of disposing it, so the same dialog
 * can be shown again later.
 */
package dordeto.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class HideDialogAction implements ActionListener
{
    private JDialog dialog;
    
    HideDialogAction(JDialog dlg)
    {
        dialog = dlg;
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        dialog.setVisible(false);
    }
}
