/*
 * Action listener that runs the owning ContractPanel's delete method on every action it receives,
 * without passing the event on.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DelegatingActionListenerD implements ActionListener
{
    private ContractPanel owner;
    
    DelegatingActionListenerD (ContractPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        this.owner.delete();
    }

}
