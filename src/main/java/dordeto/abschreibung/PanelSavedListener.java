/*
 * Callback that refreshes its VatPanel each time it is invoked; the result is ignored.
 */
package dordeto.abschreibung;

import dordeto.fromTemplate.Callback;

final class PanelSavedListener implements Callback {

    private VatPanel owner;

    PanelSavedListener(VatPanel c) {
        this.owner = c;
    }

    @Override
    public final void accept(Object result) {
        this.owner.refresh();
    }
}
