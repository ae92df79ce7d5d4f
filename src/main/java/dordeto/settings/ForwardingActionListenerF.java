package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the owning MerkmalPanel's sixth handler and keeps no state.
 */
final class ForwardingActionListenerF implements ActionListener {

    private MerkmalPanel owner;

    /**
     * Creates a new ForwardingActionListenerF object.
     *
     * @param owner The MerkmalPanel to operate on
     */
    ForwardingActionListenerF(MerkmalPanel owner){
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.updateValueButtons();
    }
}
