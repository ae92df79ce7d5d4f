package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the owning MerkmalPanel's fifth handler and keeps no state.
 */
final class ForwardingActionListenerE implements ActionListener{

    private MerkmalPanel owner;

    /**
     * Creates a new ForwardingActionListenerE object.
     *
     * @param owner The MerkmalPanel to operate on
     */
    ForwardingActionListenerE(MerkmalPanel owner){
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.getStatus();
    }
}
