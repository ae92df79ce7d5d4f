package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Does nothing.
 */
final class IdleActionListener implements ActionListener{
    /** The enclosing class. */
    private DebitPanel outer;

    /**
     * Constructor. 
     *
     * @param outer The enclosing class.
     */
    IdleActionListener(DebitPanel outer){
        // The panel is stored but never used; events are ignored.
        this.outer = outer;
    }

    /**
     * Ignores the event.
     *
     * @param e The event.
     */
    public final void actionPerformed(ActionEvent e){
        // Intentionally does nothing.
    }
}
