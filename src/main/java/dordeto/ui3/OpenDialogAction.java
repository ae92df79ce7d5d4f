/*
 * Swing action, labelled with the given text, that on every invocation builds a new ContractDialog
 * from the owner's app, the value 6 and null, and shows it.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dordeto.ui2.ContractDialog;

final class OpenDialogAction extends AbstractAction
{
    private ContractPanel2 owner;

    OpenDialogAction(final ContractPanel2 owner, String text)
    {
        super(text);
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent)
    {
        // A fresh dialog is created on each action; earlier ones are not reused.
        ContractDialog dialog = new ContractDialog(this.owner.app, 6, null);
        dialog.setVisible(true);
    }

}
