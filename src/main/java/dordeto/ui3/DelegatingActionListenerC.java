/*
 * Action listener that discards the event it receives and calls the owning ContractPanel's
 * jMenuItem4ActionPerformed with null as its event argument.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DelegatingActionListenerC implements ActionListener
{
    private ContractPanel owner;
    
    DelegatingActionListenerC (ContractPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        this.owner.jMenuItem4ActionPerformed(null);
    }

}
