package dordeto.file;

import dordeto.fromTemplate.Callback;

/** Listener, der nach der Validierung der Felder vom Feldzuordner aufgerufen wird.
 */
final class SaveCallback implements Callback
{
    private ImageDialog dialog;

    /** Konstruktor
     */
    SaveCallback(ImageDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object result)
    {
        dialog.save();
    }
}
