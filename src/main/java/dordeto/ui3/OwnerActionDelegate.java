package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events unchanged to the settlement panel's choose handler, passing the
 * original event along.
 */
final class OwnerActionDelegate implements ActionListener
{
    private ContractSettlementPanel owner;

    OwnerActionDelegate(ContractSettlementPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        ContractSettlementPanel.chooseButtonActionPerformed(this.owner, event);
    }

}
