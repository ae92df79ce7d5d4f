/*
 * Action listener that drops the event it receives and calls the owning ContractPanel's
 * jMenuItem3ActionPerformed with null as the event argument.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DelegatingActionListenerB implements ActionListener
{
    private ContractPanel owner;
    
    DelegatingActionListenerB (ContractPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        this.owner.jMenuItem3ActionPerformed(null);
    }

}
