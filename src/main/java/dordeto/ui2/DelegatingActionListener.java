/*
 * Forwards every action event, whatever its source, to the owning dialog's onCancel, so any
 * component it is attached to triggers the cancel handling.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener, der das Ereignis an den Dialog weitergibt.
 */
final class DelegatingActionListener implements ActionListener
{
    private PositionDialog owner;
    
    DelegatingActionListener(PositionDialog owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event)
    {
        this.owner.onCancel(event);
    }
}
