package dordeto.file;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** ActionListener für den Button zum Abbrechen der Eingabe.
 */
final class CancelListener implements ActionListener
{
    private ImageDialog dialog;

    /** Konstruktor
     */
    CancelListener(ImageDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e)
    {
        dialog.setVisible(false);
    }
}
