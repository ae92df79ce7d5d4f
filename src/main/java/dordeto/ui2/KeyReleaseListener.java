package dordeto.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Listener für losgelassene Tasten, der das Ereignis an den Dialog weitergibt.
 */
final class KeyReleaseListener extends KeyAdapter
{
    private PositionDialog owner;
    
    KeyReleaseListener(PositionDialog owner)
    {
        this.owner = owner;
        
    }
    
    /**
     * Every released key is passed to the dialog without filtering; the dialog decides which keys
     * matter.
     */
    @Override
    public final void keyReleased(final KeyEvent event)
    {
        this.owner.onFilterKey(event);        
    }
}
