/*
 * Key listener that forwards only key-press events, unchanged, to the owning panel's
 * employeeCombo1KeyPressed; typed and released keys keep KeyAdapter's empty defaults.
 */
package dordeto.ui3;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyPressForwarder extends KeyAdapter
{
    private ContractPanel owner;

    KeyPressForwarder(ContractPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void keyPressed(KeyEvent e)
    {
        this.owner.employeeCombo1KeyPressed(e);
    }

}
