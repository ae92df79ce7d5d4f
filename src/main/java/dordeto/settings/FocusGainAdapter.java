/*
 * Holds a reference to an ExpenseListPanel, yet both focus callbacks have empty bodies: the
 * overridden focusGained and focusLost, which is inherited from FocusAdapter.
 */
package dordeto.settings;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusGainAdapter extends FocusAdapter{
    private ExpenseListPanel owner;

    FocusGainAdapter(ExpenseListPanel owner){
        super();
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
     */
    @Override
    public final void focusGained(FocusEvent event) {

    }
}
