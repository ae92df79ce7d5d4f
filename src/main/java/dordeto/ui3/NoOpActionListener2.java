/*
 * Action listener that ignores every action event it receives, so registering it gives its source
 * no effect on the owning panel.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpActionListener2 implements ActionListener
{
    private ContractPanel owner;

    NoOpActionListener2(ContractPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent)
    {
        // intentionally does nothing
    }

}
