package dordeto.file;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** ActionListener für den Button zum Speichern der Eingabe.
 */
final class SaveListener implements ActionListener
{
    private ImageDialog dialog;

    /** Konstruktor
     */
    SaveListener(ImageDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e)
    {
        dialog.save();
    }
}
