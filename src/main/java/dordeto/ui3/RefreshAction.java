package dordeto.ui3;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Named action that calls reloadPositions on its ContractPanel when fired, ignoring the event.
 */
final class RefreshAction extends AbstractAction
{
    private ContractPanel owner;

    RefreshAction(ContractPanel owner, String name)
    {
        super(name);
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        owner.reloadPositions();
    }
}
