/*
 * Forwards each action event to the owning panel's adresseComboBoxActionPerformed handler, so the
 * panel alone decides how to react.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondaryActionListener implements ActionListener 
{   
    private RechnungEditPanel owner;
    
    SecondaryActionListener(RechnungEditPanel owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        this.owner.adresseComboBoxActionPerformed(event);
    }
}
