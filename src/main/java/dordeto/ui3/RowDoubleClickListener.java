/*
 * Passes each mouse press on its component, with the stored ContractPanel2, to that class's static
 * tableMouseClicked method.
 */
package dordeto.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RowDoubleClickListener extends MouseAdapter {
    private ContractPanel2 panel;

    RowDoubleClickListener(ContractPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        ContractPanel2.tableMouseClicked(panel, e);
    }
}
