/*
 * Action listener that ignores the event it receives and calls the owning ContractPanel's
 * button6ActionPerformed with null as the event argument.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DelegatingActionListenerE implements ActionListener
{
    private ContractPanel owner;
    
    DelegatingActionListenerE (ContractPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        this.owner.button6ActionPerformed(null);
    }

}
