package dordeto.panel;

import dordeto.Controller;

/**
 * The report entry of the list Controller.createActions builds; it holds only what its caller uses.
 */
public final class ReportAction {

    /** The controller. */
    Controller controller;

    /**
     * Constructor
     *
     * @param controller The controller.
     */
    public ReportAction(Controller controller) {
        // Package-visible, so classes in dordeto.panel can read the controller.
        this.controller = controller;
    }
}
