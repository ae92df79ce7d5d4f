package dordeto.ui3;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Named action that calls editSelectedPosition on its ContractPanel when fired; the event itself is not
 * passed on.
 */
final class ForwardingAction extends AbstractAction
{
    private ContractPanel owner;

    ForwardingAction(ContractPanel owner, String name)
    {
        super(name);
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        owner.editSelectedPosition();
    }
}
