package dordeto.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses to the panel.
 */
final class MousePressAdapter extends MouseAdapter{
    /** The enclosing class. */
    private DebitPanel outer;

    /**
     * Constructor. 
     *
     * @param outer The enclosing class.
     */
    MousePressAdapter(DebitPanel outer){
        this.outer = outer;
    }

    /**
     * Handles the mouse press.
     *
     * @param e The event.
     */
    public final void mousePressed(MouseEvent e){
        // Only presses are forwarded; clicks and releases fall to MouseAdapter's empty defaults.
        outer.handleMousePress(e);
    }
}
