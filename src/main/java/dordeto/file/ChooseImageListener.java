package dordeto.file;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** ActionListener für den Button zum Auswählen eines Bildes.
 */
final class ChooseImageListener implements ActionListener
{
    private ImageDialog dialog;

    /** Konstruktor
     */
    ChooseImageListener(ImageDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e)
    {
        dialog.chooseImage();
    }
}
