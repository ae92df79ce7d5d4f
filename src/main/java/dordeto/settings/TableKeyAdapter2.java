package dordeto.settings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards every key press to the panel's handler.
 */
final class TableKeyAdapter2 extends KeyAdapter {
    private DocumentTypePanel owner;
    TableKeyAdapter2(DocumentTypePanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void keyPressed(KeyEvent event) {
        owner.tableKeyPressed(event);
    }
}
