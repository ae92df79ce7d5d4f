package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions unchanged to the owner's create handler, keeping the event for
 * the handler.
 */
final class ContractActionDelegateA implements ActionListener
{
    private ContractPanel2 owner;

    ContractActionDelegateA(ContractPanel2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        ContractPanel2.createButtonPressed(this.owner, event);
    }

}
