/*
 * Passes mouse presses to the customer panel's filesTableMouseClicked handler with the event
 * unchanged; only presses trigger it, not releases or clicks.
 */
package dordeto.customer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableMousePressHandler extends MouseAdapter
{

    TableMousePressHandler(CustomerPanel customerpanel)
    {
        owner = customerpanel;
    }

    @Override
    public final void mousePressed(MouseEvent mouseevent)
    {
        
        owner.filesTableMouseClicked(mouseevent);
    }

    private CustomerPanel owner;
}
