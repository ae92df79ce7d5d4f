package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the owning MerkmalPanel's fourth handler and keeps no state.
 */
final class ForwardingActionListenerD implements ActionListener{

    private MerkmalPanel owner;

    /**
     * Creates a new ForwardingActionListenerD object.
     *
     * @param owner The MerkmalPanel to operate on
     */
    ForwardingActionListenerD(MerkmalPanel owner){
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.setEditMode(true);
    }
}
