package dordeto.abschreibung;

import dordeto.fromTemplate.Callback;

/**
 * After the callback completes, the panel reloads; the result object is ignored.
 */
final class ExpensePanelCallback implements Callback {

    private ExpensePanel owner;

    ExpensePanelCallback(ExpensePanel ep) {
        this.owner = ep;
    }

    @Override
    public final void onCallback(Object result) {
        this.owner.refresh();
    }
}
