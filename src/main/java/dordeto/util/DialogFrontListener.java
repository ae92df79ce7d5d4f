/*
 * One-shot window listener that raises its dialog to the front when it opens and then detaches
 * itself from that dialog.
 */
package dordeto.util;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

final class DialogFrontListener extends WindowAdapter
{
    private JDialog dialog;
    
    DialogFrontListener(JDialog dlg)
    {
        dialog = dlg;
    }
    
    @Override
    public final void windowOpened(WindowEvent evt)
    {
        dialog.removeWindowListener(this);
        dialog.toFront();
    }
}
