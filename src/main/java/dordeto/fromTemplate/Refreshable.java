package dordeto.fromTemplate;

/**
 * Target of the FieldBinder bindings: onAction gets the code the component was bound with, but
 * only while isReady is true.
 */
public interface Refreshable {
    /**
     * Checked before every onAction call; false drops that event.
     */
    boolean isReady();

    void onAction(int code);
}
