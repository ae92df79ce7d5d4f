/*
 * Routes each selection change delivered to this listener into the owning FooterPanel's
 * tableClicked handler, which therefore has to cope with a null argument.
 */
package dordeto.settings;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class FooterSelectionListener implements ListSelectionListener {

    private FooterPanel owner;

    FooterSelectionListener(FooterPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void valueChanged(ListSelectionEvent event) {
        // the handler is called without an event
        this.owner.tableClicked(null);
    }
}
