/*
 * Adapts a CustomerSupplierPanel to Swing's ActionListener, keeping the panel given at
 * construction and handing it, together with each event, to handleAction400.
 */
package dordeto.statistics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owning panel.
 *
 * @see CustomerSupplierPanel#handleAction400
 */
final class ViewActionRelay400 implements ActionListener {
    private CustomerSupplierPanel owner;

    ViewActionRelay400(CustomerSupplierPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The handler is static, so the owning panel travels as an explicit argument.
        CustomerSupplierPanel.handleAction400(owner, e);
    }
}
