/*
 * Passes each key-pressed event to the customer panel's tableKeyReleased handler; key releases are
 * not handled here.
 */
package dordeto.customer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyPressHandler extends KeyAdapter
{

    KeyPressHandler(CustomerPanel customerpanel)
    {
        owner = customerpanel;
    }

    @Override
    public final void keyPressed(KeyEvent keyevent)
    {
        
        owner.tableKeyReleased(keyevent);
    }

    private CustomerPanel owner;
}
