/*
 * Forwards each action event to the owning panel's statusComboBoxActionPerformed handler, which
 * does all the handling of the event.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrimaryActionListener implements ActionListener 
{   
    private RechnungEditPanel owner;
    
    PrimaryActionListener(RechnungEditPanel owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        this.owner.statusComboBoxActionPerformed(event);
    }
}
