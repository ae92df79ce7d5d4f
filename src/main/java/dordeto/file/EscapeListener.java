package dordeto.file;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Listener, der durch Drücken der Escape-Taste aufgerufen wird.
 */
final class EscapeListener implements ActionListener
{
    private ImageDialog dialog;

    /** Konstruktor
     */
    EscapeListener(ImageDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e)
    {
        dialog.setVisible(false);
    }
}
