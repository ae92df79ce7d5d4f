/*
 * Forwards each action event it receives to the ContractBillingPanel given at construction,
 * through that panel's handleActionEvent.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionForwarder implements ActionListener {
    private ContractBillingPanel outer;

    ActionForwarder(ContractBillingPanel outer) {
        super();
        this.outer = outer;
    }

    @Override
    final public void actionPerformed(ActionEvent e) {
        outer.handleActionEvent(e);
    }
}
