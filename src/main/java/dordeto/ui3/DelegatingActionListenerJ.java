/*
 * Action listener that passes every received event, unchanged, to the owning ContractPanel's
 * jMenuItem4ActionPerformed, so the handler sees the real source.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DelegatingActionListenerJ implements ActionListener
{
    private ContractPanel owner;
    
    DelegatingActionListenerJ (ContractPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        this.owner.jMenuItem4ActionPerformed(e);
    }
}
