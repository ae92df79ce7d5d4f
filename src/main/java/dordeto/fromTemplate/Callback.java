package dordeto.fromTemplate;

/**
 * Receives the result of a dialog, a binding or a background job.
 */
public interface Callback {
    /**
     * The result's type depends on the sender: InputDialog sends a List, and its reply sends a
     * ResultMessage.
     */
    void accept(Object result);
}
