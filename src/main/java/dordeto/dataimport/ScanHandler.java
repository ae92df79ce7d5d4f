/*
 * Callback that ignores its result and, on every call, makes the ImageDialog given at construction
 * visible.
 */
package dordeto.dataimport;

import dordeto.fromTemplate.Callback;
import dordeto.file.ImageDialog;

final class ScanHandler implements Callback {
    private ImageDialog dialog;


    ScanHandler(ExpenseDialog exd, ImageDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void accept(Object result) {
        dialog.setVisible(true);
    }
}
