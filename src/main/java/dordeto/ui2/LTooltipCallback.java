package dordeto.ui2;

import dordeto.fromTemplate.Callback;

/** Nachfolgende Klasse LTooltipCallback ruft bei jedem Callback updatePostTooltip des InvoicePanel auf.
 * @see InvoicePanel
 */
final class LTooltipCallback implements Callback{

    /**
     * The panel whose updatePostTooltip runs on every call; the object passed to call is ignored.
     */
    private InvoicePanel ip;
    /** Konstruktor für LTooltipCallback. 
     * @param   ip1     der InvoicePanel */
    LTooltipCallback(final InvoicePanel ip1){
        super();
        ip = ip1;
    }
    /** Aktualisiert den Tooltip des InvoicePanel.
     * @param   xobj1     das an den Callback gelieferte Objekt (ungenutzt) */
    @Override
    public final void call(final Object xobj1){ip.updatePostTooltip();}
}
