package dordeto.settings;

/**
 * Told by a SelectionSource page when its selection is confirmed (double click or Enter).
 */
public interface ActivationListener {
   /**
    * Called from mouse and key handlers, so it may fire more than once for the same selection.
    */
   void activate();
}
