package dordeto.file;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Listener, der beim Loslassen einer Taste im Bezeichnungsfeld aufgerufen wird.
 */
final class DescriptionKeyListener extends KeyAdapter
{
    private ImageDialog dialog;

    /** Konstruktor
     */
    DescriptionKeyListener(ImageDialog dialog)
    {
        super();
        this.dialog = dialog;
    }


    @Override
    public final void keyReleased(KeyEvent e)
    {
        ImageDialog myDialog = dialog;
    }
}
