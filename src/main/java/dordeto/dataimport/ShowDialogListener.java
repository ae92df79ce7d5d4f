package dordeto.dataimport;

import dordeto.fromTemplate.Callback;
import dordeto.file.ImageDialog;

/**
 * Callback that only reopens the given image dialog; the expense dialog argument is accepted but
 * not kept.
 */
final class CallBackShowDialog implements Callback {
    private ImageDialog dialog;


    CallBackShowDialog(ExpenseDialog exd, ImageDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onResult(Object result) {
        dialog.setVisible(true);
    }
}
