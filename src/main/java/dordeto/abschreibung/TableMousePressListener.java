/*
 * Mouse adapter that forwards only press events to VatPanel.doTableMousePress; other mouse events
 * keep MouseAdapter's empty defaults.
 */
package dordeto.abschreibung;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableMousePressListener extends MouseAdapter {

    private VatPanel owner;

    TableMousePressListener(VatPanel ausgabePanel) {
        this.owner = ausgabePanel;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        this.owner.doTableMousePress(e);
    }
}
