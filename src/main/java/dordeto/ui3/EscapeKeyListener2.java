/*
 * Hides the given InvoiceEditDialog when an action fires; the dialog registers it on its root pane
 * for Escape.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EscapeKeyListener2 implements ActionListener {
    private InvoiceEditDialog outer;

    EscapeKeyListener2(InvoiceEditDialog outer) {
        super();
        this.outer = outer;
    }

    @Override
    final public void actionPerformed(ActionEvent e) {
        outer.setVisible(false);
    }
}
