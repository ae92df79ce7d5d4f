package dordeto.settings;

import dordeto.fromTemplate.Callback;

/**
 * Makes confirming the bound name field save the dialog.
 */
final class UnitEditDialogCallback implements Callback {

    private UnitEditDialog d;

    public UnitEditDialogCallback(UnitEditDialog d) {
        this.d = d;
    }


    @Override
    public final void accept(Object value) {
       d.save();
    }
}
