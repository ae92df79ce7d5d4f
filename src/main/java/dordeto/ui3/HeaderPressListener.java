/*
 * Handles mouse presses on the contract table's header by mapping the pressed view column to its
 * model column index through the panel's table.
 */
package dordeto.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HeaderPressListener extends MouseAdapter {
    private ContractPanel2 panel;

    HeaderPressListener(ContractPanel2 panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        this.panel.table.convertColumnIndexToModel(this.panel.table.columnAtPoint(event.getPoint()));
    }
}
