/*
 * Callback that refreshes its VatPanel each time it is invoked and ignores the result passed in.
 */
package dordeto.abschreibung;

import dordeto.fromTemplate.Callback;

final class ExpensePanelCallback implements Callback {

    private VatPanel owner;

    ExpensePanelCallback(VatPanel ep) {
        this.owner = ep;
    }

    @Override
    public final void accept(Object result) {
        this.owner.refresh();
    }
}
