/*
 * ActionListener bound to a single RechnungEditPanel; the constructor keeps that panel in owner,
 * and actionPerformed reads it from there.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MwstSatzComboListener implements ActionListener 
{
    private RechnungEditPanel owner;
    
    MwstSatzComboListener(RechnungEditPanel owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        final RechnungEditPanel owner = this.owner;
    }
}
