/*
 * Swing action, labelled with the given text, that calls delete on the owning ContractPanel each
 * time it fires and ignores the event.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DeleteAction extends AbstractAction
{
    private ContractPanel owner;

    DeleteAction(ContractPanel owner, String text)
    {
        super(text);
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        this.owner.delete();
    }

}
