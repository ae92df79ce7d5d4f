package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions unchanged to the owner's new-contract handler, passing the original
 * event along.
 */
final class ContractActionDelegateC implements ActionListener
{

    private ContractPanel2 owner;

    ContractActionDelegateC(ContractPanel2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        ContractPanel2.newButtonPressed(this.owner, event);
    }

}
