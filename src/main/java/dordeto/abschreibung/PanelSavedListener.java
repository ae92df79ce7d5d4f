package dordeto.abschreibung;

import dordeto.fromTemplate.Callback;

/**
 * Refreshes the panel once a save completes; the result object is ignored.
 */
final class PanelSavedListener implements Callback {

    private ExpensePanel owner;

    PanelSavedListener(ExpensePanel c) {
        this.owner = c;
    }

    @Override
    public final void onCallback(Object result) {
        this.owner.refresh();
    }
}
