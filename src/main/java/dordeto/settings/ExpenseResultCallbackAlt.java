package dordeto.settings;

import dordeto.dto.AusgempDto;
import dordeto.fromTemplate.Callback;

/**
 * Same behaviour as ExpenseResultCallback: reload the table first, then handle the record. The
 * result must be an AusgempDto or null.
 */
final class ExpenseResultCallbackAlt implements Callback {
    private ExpenseListPanel owner;

/**
 * Erzeugt einen neuen Callback für die angegebene ExpenseListPanel Instanz.
 * @param pOwner Die Panelinstanz, für die der Callback erzeugt wird.
 */
    ExpenseResultCallbackAlt(ExpenseListPanel pOwner){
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
        this.owner.reloadTable();
        this.owner.selectExpense((AusgempDto) result);
    }
}
