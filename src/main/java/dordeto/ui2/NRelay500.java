package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse NRelay500 ist das ActionListener-Relay zu NewDocumentDialog.handle500.
 * @see NewDocumentDialog
 */
final class NRelay500 implements ActionListener{

    /**
     * The dialog this relay forwards to; it is set once in the constructor and passed unchanged to
     * the static handle500 on every event.
     */
    private NewDocumentDialog ndd;
    /** Konstruktor für NRelay500
     * @param   ndd1    der aufrufende Dialog */
    NRelay500(NewDocumentDialog ndd1){
        super();
        ndd = ndd1;
    }
    /** Leitet zurück an die Callback-Methode
     * @param   aev     ActionEvent */
    public final void actionPerformed(ActionEvent aev){NewDocumentDialog.handle500(ndd, aev);}
}
