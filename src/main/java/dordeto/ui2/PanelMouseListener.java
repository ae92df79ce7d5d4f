/*
 * Handles mouse presses for the dialog without any effect: mousePressed only copies the owner into
 * a local, and all other mouse events keep the adapter's empty defaults.
 */
package dordeto.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Maus-Listener, der beim Drücken keine Aktion ausführt.
 */
final class PanelMouseListener extends MouseAdapter
{
    private PositionDialog owner;
    
    PanelMouseListener(PositionDialog owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void mousePressed(final MouseEvent event)
    {
        final PositionDialog owner = this.owner;
    }
}
