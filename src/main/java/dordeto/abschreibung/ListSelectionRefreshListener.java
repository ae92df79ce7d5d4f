/*
 * Selection listener that asks VatPanel to update its button states on every selection event,
 * including those fired while the selection is still adjusting.
 */
package dordeto.abschreibung;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ListSelectionRefreshListener implements ListSelectionListener {

    private VatPanel owner;

    ListSelectionRefreshListener(VatPanel ep) {
        this.owner = ep;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        owner.updateButtonStates();
    }
}
