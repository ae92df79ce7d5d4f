/*
 * Forwards mouse presses, not completed clicks, from a DocumentTypePanel table to its
 * tableMouseClicked, with the event attached.
 */
package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableMouseAdapter2 extends MouseAdapter {
    private DocumentTypePanel owner;
    TableMouseAdapter2(DocumentTypePanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void mousePressed(MouseEvent event) {
        owner.tableMouseClicked(event);
    }
}
