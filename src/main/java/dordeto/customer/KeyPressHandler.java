package dordeto.customer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key presses to the key handler of CustomerPanel.
 */
final class KeyPressHandler extends KeyAdapter
{

    KeyPressHandler(CustomerPanel customerpanel)
    {
        owner = customerpanel;
    }

    @Override
    public final void keyPressed(KeyEvent keyevent)
    {
        
        // The owner receives the original key event.
        CustomerPanel.access$1700(owner, keyevent);
    }

    private CustomerPanel owner;
}
