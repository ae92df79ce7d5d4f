package dordeto.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Reacts only to mouse presses and passes each event on to ContractPanel via showMenuOrEditPosition.
 */
final class MousePressAdapter2 extends MouseAdapter
{

    private ContractPanel owner;

    MousePressAdapter2(ContractPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void mousePressed(MouseEvent me)
    {
        ContractPanel.showMenuOrEditPosition(owner, me);
    }

}
