package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event.
 */
final class ActionForwarderFive implements ActionListener{
    /** The enclosing class. */
    private DebitPanel outer;

    /**
     * Constructor.
     *
     * @param outer The enclosing class.
     */
    ActionForwarderFive(DebitPanel outer){
        this.outer = outer;
    }

    /**
     * Forwards the event to the panel.
     *
     * @param e The event.
     */
    public final void actionPerformed(ActionEvent e){
        // All handling happens in the panel; this listener only routes the event.
        outer.handleSingleExport(e);
    }
}
