/*
 * Passes each mouse press, not a full click, to the given ContractBillingPanel's
 * tableMouseClicked.
 */
package dordeto.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MousePressForwarder2 extends MouseAdapter {
    private ContractBillingPanel outer;

    MousePressForwarder2(ContractBillingPanel outer) {
        super();
        this.outer = outer;
    }

    @Override
    final public void mousePressed(MouseEvent e) {
        outer.tableMouseClicked(e);
    }
}
