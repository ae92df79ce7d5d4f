/*
 * Handles the file delivered after a scan in the same way ImageDialog.chooseImage handles a picked
 * file. It copies the file into the images directory, stores the bare name, shows the size and
 * refreshes the preview. Only after these steps succeed is the optional outer callback notified,
 * with null. The chosen-folder setting is not updated here.
 */
package dordeto.file;

import java.io.File;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.fromTemplate.Callback;

/** Callback, der nach dem Scannen mit der gescannten Datei aufgerufen wird.
 */
final class ImageLoadCallback implements Callback
{
    private Callback callback;
    private ImageDialog dialog;

    /** Konstruktor
     */
    ImageLoadCallback(ImageDialog dialog, Callback callback)
    {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void accept(Object result)
    {
        // The result must be a File or null. A null result, or a failed copy, ends the method
        // without changing the dialog or calling the outer callback.
        File file = (File) result;
        if (file != null)
        {
            String pfad = file.toString();
            String copiedName = ImageDialog.copyImageFile(dialog.app, pfad);
            if (!new File(Controller.getImagesPath(), copiedName).isFile())
            {
                return;
            }
            dialog.imagePath = copiedName;

            long fileLength = file.length();
            fileLength = fileLength / 10000;
            // The same decimal-megabyte rounding as chooseImage: 2,345,678 bytes gives 2.34.
            double fileLengthMb = ((double) Math.round(fileLength)) / 100;

            dialog.sizeValueLabel.setText(InvoiceHtmlBuilder.formatNumber(dialog.app, fileLengthMb) + " " +
                                          dialog.app.translateKey("mb"));
            dialog.refreshPreview();

            if (callback != null)
            {
                callback.accept(null);
            }
        }
    }
}
