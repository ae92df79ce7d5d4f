package dordeto.settings;

import dordeto.dto.AusgempDto;
import dordeto.fromTemplate.Callback;

/**
 * Callback for ExpenseListPanel. The cast requires the result to be an AusgempDto or null; any
 * other type throws ClassCastException.
 */
final class ExpenseResultCallback implements Callback {
    private ExpenseListPanel owner;

/**
 * Erzeugt einen neuen Callback für die angegebene ExpenseListPanel Instanz.
 * @param pOwner Die Panelinstanz, für die der Callback erzeugt wird.
 */
    ExpenseResultCallback(ExpenseListPanel pOwner){
        super();
        this.owner = pOwner;
    }

/**
 * Callback-Funktion. Nimmt einen Datensatz entgegen und verwaltet die Anzeige
 * der Daten.
 * @param result Der erhaltene Datensatz
 */
    @Override
    public final void accept(Object result) {
        // Reloads the table before handling the record, so the follow-up step works on the
        // refreshed rows.
        this.owner.reloadTable();
        this.owner.selectExpense((AusgempDto) result);
    }
}
