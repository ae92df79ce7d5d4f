/*
 * Passes each focus gain of the watched component to the owning panel's bezahltAmFieldFocusGained
 * handler; the adapter leaves focus losses unhandled.
 */
package dordeto.ui2;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusGainedListener extends FocusAdapter 
{
    private RechnungEditPanel owner;
    
    FocusGainedListener(RechnungEditPanel owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void focusGained(FocusEvent event) 
    {
        this.owner.bezahltAmFieldFocusGained(event);
        
    }
}
