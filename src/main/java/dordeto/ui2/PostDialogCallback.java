package dordeto.ui2;

import dordeto.fromTemplate.Callback;

/** Nachfolgende Klasse PostDialogCallback ruft bei jedem Callback updatePostTooltip des InvoicePanel auf.
 * @see InvoicePanel
 */
final class PostDialogCallback implements Callback{

    /**
     * The panel whose updatePostTooltip runs on every call; the object passed to call is ignored.
     */
    private InvoicePanel ip;
    /** Konstruktor für PostDialogCallback. 
     * @param   ip1     der InvoicePanel */
    PostDialogCallback(final InvoicePanel ip1){
        super();
        // Stored once and never reassigned here, so every accept call updates the same panel's
        // tooltip; a null panel only fails once accept runs.
        ip = ip1;
    }
    /** Aktualisiert den Tooltip des InvoicePanel.
     * @param   xobj1     das an den Callback gelieferte Objekt (ungenutzt) */
    @Override
    public final void accept(final Object xobj1){ip.updatePostTooltip();}
}
