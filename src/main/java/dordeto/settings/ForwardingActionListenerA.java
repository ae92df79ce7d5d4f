package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the owning MerkmalPanel. Each lettered listener targets its own
 * handler there.
 */
final class ForwardingActionListenerA implements ActionListener{

    private MerkmalPanel owner;

    /**
     * Creates a new ForwardingActionListenerA object.
     *
     * @param owner The MerkmalPanel to operate on
     */
    ForwardingActionListenerA(MerkmalPanel owner){
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.openAddValueDialog();
    }
}
