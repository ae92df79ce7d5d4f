package dordeto.fromTemplate;

/**
 * Shows and hides the busy state of a panel while a long job runs.
 */
public interface ActionHandler {
    /**
     * Pairs with endBusy; the panel stays busy until that is called.
     */
    void startBusy();

    void endBusy();
}
