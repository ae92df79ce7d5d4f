/*
 * Action listener that passes its event unchanged to CustomerPanel.exportActionPerformed; the
 * customer panel given at construction does all of the handling.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelActionListener2
    implements ActionListener
{

    PanelActionListener2(CustomerPanel customerpanel)
    {
        
        owner = customerpanel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
        
        owner.exportActionPerformed(actionevent);
    }

    private CustomerPanel owner;
}
