package dordeto.settings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Reacts only to key presses, not releases or typed characters, and forwards each one to the
 * owning ExpenseListPanel.
 */
final class KeyPressAdapter extends KeyAdapter {
    private ExpenseListPanel owner;

/**
 * Erzeugt einen neuen Key Listener für die übergebene ExpenseListPanel Instanz.
 * @param owner Die Panelinstanz, für die der Listener erzeugt wird.
 */
    KeyPressAdapter(ExpenseListPanel owner){
        super();
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
     */
    @Override
    public final void keyPressed(KeyEvent keyEvent) {
        this.owner.handleEnterOnSelection(keyEvent);
    }
}
