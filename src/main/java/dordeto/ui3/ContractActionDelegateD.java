package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions unchanged to the owner's delete handler, passing the original
 * event along.
 */
final class ContractActionDelegateD implements ActionListener
{

    private ContractPanel2 owner;

    ContractActionDelegateD(ContractPanel2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        ContractPanel2.deleteButtonPressed(this.owner, event);
    }

}
