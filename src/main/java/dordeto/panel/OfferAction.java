package dordeto.panel;

import dordeto.Controller;

/**
 * The offer entry of the list Controller.createActions builds; it holds only what its caller uses.
 */
public final class OfferAction {

    /** The controller. */
    Controller controller;

    /**
     * Constructor
     *
     * @param controller The controller.
     */
    public OfferAction(Controller controller) {
        // Package-visible, so classes in dordeto.panel can read the controller.
        this.controller = controller;
    }
}
