package dordeto.ui3;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A popup menu action that forwards to the panel.
 */
final class FirstNamedAction extends AbstractAction{
    /** The enclosing class. */
    private DebitPanel outer;

    /**
     * Constructor.
     *
     * @param outer The enclosing class.
     * @param s The name of the action.
     */
    FirstNamedAction(DebitPanel outer, String s){
        // Name of action.
        super(s);
        // The action's text comes from the name given to the constructor.
        this.outer = outer;
    }

    /**
     * The action.
     *
     * @param e The event.
     */
    public final void actionPerformed(ActionEvent e){
        // A static panel method receives the panel, so the action holds no logic of its own.
        DebitPanel.showContract(outer);
    }
}
