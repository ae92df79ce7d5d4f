/*
 * Watches key presses in AddValueDialog's text field and calls submit on Enter, the same path as
 * the add button. Other keys get no handling here.
 */
package dordeto.settings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ValueFieldKeyAdapter extends KeyAdapter{
    private AddValueDialog owner;

    ValueFieldKeyAdapter(AddValueDialog owner){
        super();
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
     */
    @Override
    public final void keyPressed(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if(keyCode == KeyEvent.VK_ENTER) this.owner.submit();
    }
}
