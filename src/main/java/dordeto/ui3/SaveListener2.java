/*
 * Calls the given InvoiceEditDialog's save when an action fires; the dialog attaches it to its
 * save button.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener2 implements ActionListener {
    private InvoiceEditDialog outer;

    SaveListener2(InvoiceEditDialog outer) {
        super();
        this.outer = outer;
    }

    @Override
    final public void actionPerformed(ActionEvent e) {
        outer.save();
    }
}
