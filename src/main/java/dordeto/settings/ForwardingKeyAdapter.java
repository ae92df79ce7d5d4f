package dordeto.settings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Reacts on key release, so the handler sees the field text after the keystroke has been applied.
 */
final class ForwardingKeyAdapter extends KeyAdapter {
    private MerkmalPanel owner;

    /**
     * Creates a new ForwardingKeyAdapter object.
     *
     * @param owner The MerkmalPanel to operate on
     */
    ForwardingKeyAdapter(MerkmalPanel owner){
        super();
        this.owner = owner;
    }

    @Override
    public final void keyReleased(KeyEvent event) {
        // A row reached with the arrow keys becomes the selected entry; Enter confirms the entry
        // selected before it moved the table's row on.
        if (event.getKeyCode() != KeyEvent.VK_ENTER) {
            this.owner.selectFromTable(null);
        }
        MerkmalPanel.confirmOnEnter(this.owner, event);
    }
}
