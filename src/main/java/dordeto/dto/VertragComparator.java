/*
 * Orders VertragDto entries for VertragStore by the field chosen in setting Sortierung6.
 * Sortierung6 and its reverse flag are read from the Controller's settings on every comparison, so
 * a settings change takes effect at the next sort.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.Controller;

final class VertragComparator implements Comparator {

    private VertragStore store;

    VertragComparator(VertragStore store) {
        this.store = store;
    }

    @Override
    public final int compare(Object v1, Object v2) {
        VertragDto ve1 = (VertragDto) v1;
        VertragDto ve2 = (VertragDto) v2;
        
        // Codes 0 to 11 pick getId, getNummer, getVertragsart, getDtBeginn, getDtKuendZum,
        // getDtLast, getDtNext, getBetragNetto, getBetragBrutto, getKundenNr, getKundenEmp1 and
        // getKundenPlz in that order; any other code leaves s at 0, and the stable sort then keeps
        // the current order.
        int sortSpezifikation = this.store.appContext.getSettings().getSortierung6();
        boolean sortReverse = this.store.appContext.getSettings().isSortierung6r();
        int s = 0;
        
        if (sortSpezifikation == 0) {
            s = Controller.compareValues(ve1.getId(), ve2.getId());
        } else if (sortSpezifikation == 1) {        
            // Nummer and, at code 11, Plz go through compareTexts, while ids, Vertragsart and the
            // other customer fields use compareValues.
            s = Controller.compareTexts(ve1.getNummer(), ve2.getNummer());
        } else if (sortSpezifikation == 2) {        
            s = Controller.compareValues(ve1.getVertragsart(), ve2.getVertragsart());
        } else if (sortSpezifikation == 3) {        
            s = Controller.compareDates(ve1.getDtBeginn(), ve2.getDtBeginn());
        } else if (sortSpezifikation == 4) {        
            s = Controller.compareDates(ve1.getDtKuendZum(), ve2.getDtKuendZum());
        } else if (sortSpezifikation == 5) {        
            s = Controller.compareDates(ve1.getDtLast(), ve2.getDtLast());
        } else if (sortSpezifikation == 6) {        
            s = Controller.compareDates(ve1.getDtNext(), ve2.getDtNext());            
        } else if (sortSpezifikation == 7) {        
            // Net and gross amounts are converted with TmBetrag.parseDbToTmbetrag_OhneException
            // before compareAmounts compares them.
            s = Controller.compareAmounts(TmBetrag.parseDbToTmbetrag_OhneException(ve1.getBetragNetto()),
                    TmBetrag.parseDbToTmbetrag_OhneException(ve2.getBetragNetto()));            
        } else if (sortSpezifikation == 8) {        
            s = Controller.compareAmounts(TmBetrag.parseDbToTmbetrag_OhneException(ve1.getBetragBrutto()),
                    TmBetrag.parseDbToTmbetrag_OhneException(ve2.getBetragBrutto()));            
        } else if (sortSpezifikation == 9) {        
            s = Controller.compareValues(ve1.getKundenNr(), ve2.getKundenNr());            
        } else if (sortSpezifikation == 10) {        
            s = Controller.compareValues(ve1.getKundenEmp1(), ve2.getKundenEmp1());            
        } else if (sortSpezifikation == 11) {        
            s = Controller.compareTexts(ve1.getKundenPlz(), ve2.getKundenPlz());            
        }
        // Without the reverse flag the helper's result is negated, so the list runs opposite to
        // the helper's order; with the flag set, the helper's order is used as is.
        if (!sortReverse) {
            s = -s;
        }
        return s;
    }
}
