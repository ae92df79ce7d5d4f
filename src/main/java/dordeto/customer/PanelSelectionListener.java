/*
 * Reacts to list selection changes by calling the customer panel's tableMouseClicked with a null
 * event, so that handler is also reached with no mouse event to inspect.
 */
package dordeto.customer;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class PanelSelectionListener
    implements ListSelectionListener
{

    PanelSelectionListener(CustomerPanel customerpanel)
    {
        owner = customerpanel;
    }

    @Override
    public final void valueChanged(ListSelectionEvent listselectionevent)
    {
        owner.tableMouseClicked(null);
    }

    private CustomerPanel owner;
}
