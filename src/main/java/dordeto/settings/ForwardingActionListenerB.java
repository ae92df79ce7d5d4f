package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to a second handler of the owning MerkmalPanel and keeps no state.
 */
final class ForwardingActionListenerB implements ActionListener{

    private MerkmalPanel owner;

    /**
     * Creates a new ForwardingActionListenerB object.
     *
     * @param owner The MerkmalPanel to operate on
     */
    ForwardingActionListenerB(MerkmalPanel owner){
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.deleteSelectedValue();
    }
}
