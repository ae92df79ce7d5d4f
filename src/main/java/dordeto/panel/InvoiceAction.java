package dordeto.panel;

import dordeto.Controller;

/**
 * The invoice entry of the list Controller.createActions builds; it holds only what its caller uses.
 */
public final class InvoiceAction {

    /** The controller. */
    Controller controller;

    /**
     * Constructor
     *
     * @param controller The controller.
     */
    public InvoiceAction(Controller controller) {
        // Package-visible, so classes in dordeto.panel can read the controller.
        this.controller = controller;
    }
}
