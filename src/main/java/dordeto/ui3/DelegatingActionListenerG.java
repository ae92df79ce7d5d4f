/*
 * Action listener that passes every received event, unchanged, to the owning ContractPanel's
 * jMenuItem1ActionPerformed, so the handler sees the real source.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DelegatingActionListenerG implements ActionListener
{
 private ContractPanel owner;
    
    DelegatingActionListenerG (ContractPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        this.owner.jMenuItem1ActionPerformed(e);
    }

}
