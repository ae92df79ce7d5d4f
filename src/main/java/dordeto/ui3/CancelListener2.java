/*
 * Hides the given InvoiceEditDialog when an action fires, without saving; the dialog attaches it
 * to its cancel button.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener2 implements ActionListener {
    private InvoiceEditDialog outer;

    CancelListener2(InvoiceEditDialog outer) {
        super();
        this.outer = outer;
    }

    @Override
    final public void actionPerformed(ActionEvent e) {
        outer.setVisible(false);
    }
}
