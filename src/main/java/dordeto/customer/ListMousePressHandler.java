/*
 * Passes mouse presses to the customer panel's tableMouseClicked handler, so that handler runs on
 * press rather than on a full click.
 */
package dordeto.customer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ListMousePressHandler extends MouseAdapter
{

    ListMousePressHandler(CustomerPanel customerpanel)
    {
        owner = customerpanel;
    }

    @Override
    public final void mousePressed(MouseEvent mouseevent)
    {
        
        owner.tableMouseClicked(mouseevent);
    }

    private CustomerPanel owner;
}
