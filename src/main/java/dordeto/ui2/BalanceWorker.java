package dordeto.ui2;

import javax.swing.SwingWorker;

import dordeto.dto.TmBetrag;

/** Top-Level Klasse BalanceWorker berechnet im Hintergrund den Betrag und zeigt ihn im
 * Betragsfeld an.
 * @see PostDialog
 */
final class BalanceWorker extends SwingWorker{

    private PostDialog ed;
    /** Konstruktor für BalanceWorker */
    BalanceWorker(PostDialog ed1){
        super();
        // Set once here. A null dialog makes computeAmount throw, and the catch swallows that, so
        // the amount field stays unchanged.
        ed = ed1;
    }

    /** Diese Routine berechnet den Betragsfeld-Inhalt im Hintergrundtask; Fehler werden ignoriert. */
    private String computeAmount(){
        // Any failure in fetchBalance, the conversion or the formatting is swallowed, so the amount
        // field keeps its previous text.
        try{int cents;
            // fetchBalance runs on the background thread, so any slowness there never blocks the
            // caller of execute.
            TmBetrag amount = TmBetrag.CentStringToTmBetrag(cents = ed.fetchBalance());
            ed.balanceField.setText(amount.getTmbetragToGui(ed.controller));
        }
        catch (Exception e){}
        // The result is never used because done is empty; the field is written directly inside the
        // try block.
        return "";
    }

    /** Diese Routine übergibt die Berechnung des Betragsfeld-Inhalts an den Background-Task.
     * @return  immer ein leerer String */
    @Override
    protected final Object doInBackground(){return computeAmount();}

    /** Keine Nacharbeit nötig. */
    @Override
    protected final void done(){}
}
