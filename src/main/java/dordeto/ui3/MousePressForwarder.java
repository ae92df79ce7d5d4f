/*
 * Mouse listener that forwards only mouse-press events, unchanged, to the owning panel's
 * employeeCombo1MousePressed; other mouse events keep MouseAdapter's empty defaults.
 */
package dordeto.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MousePressForwarder extends MouseAdapter
{
    private ContractPanel owner;

    MousePressForwarder(ContractPanel contractPanel)
    {
        super();
        this.owner = contractPanel;
    }

    @Override
    public final void mousePressed(MouseEvent e)
    {
        this.owner.employeeCombo1MousePressed(e);
    }

}
