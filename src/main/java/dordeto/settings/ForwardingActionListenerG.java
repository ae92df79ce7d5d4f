package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the owning MerkmalPanel's seventh handler and keeps no state.
 */
final class ForwardingActionListenerG implements ActionListener{

    private MerkmalPanel owner;

    /**
     * Creates a new ForwardingActionListenerG object.
     *
     * @param owner The MerkmalPanel to operate on
     */
    ForwardingActionListenerG(MerkmalPanel owner){
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.updateValueButtons();
    }
}
