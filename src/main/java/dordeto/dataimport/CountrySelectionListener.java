/*
 * Callback for the country picker: a KundenlandDto result has its Bezeichnung passed to
 * Helpers.selectOrAddItem for the dialog's country box.
 */
package dordeto.dataimport;

import dordeto.dto.KundenlandDto;
import dordeto.fromTemplate.Callback;
import dordeto.util.Helpers;

final class CountrySelectionListener implements Callback {
    private RecipientDialog dialog;


    CountrySelectionListener(RecipientDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void accept(Object result) {
        // A null result, or one of any other type, leaves the box unchanged.
        if (result == null)
            return;
        if (result instanceof KundenlandDto) {
            KundenlandDto kundenland = (KundenlandDto) result;
            Helpers.selectOrAddItem(kundenland.getBezeichnung(), dialog.countryBox);
        }
    }
}
