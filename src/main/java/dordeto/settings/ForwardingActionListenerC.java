package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to a third handler of the owning MerkmalPanel and keeps no state.
 */
final class ForwardingActionListenerC implements ActionListener{

    private MerkmalPanel owner;

    /**
     * Creates a new ForwardingActionListenerC object.
     *
     * @param owner The MerkmalPanel to operate on
     */
    ForwardingActionListenerC(MerkmalPanel owner){
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.deleteSelected();
    }
}
