/*
 * Orders VertragslastschriftDto entries by Nummer via Controller.compareTexts with the sign
 * flipped, giving the reverse of compareTexts; no settings are read.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.Controller;

final class VertragslastschriftComparator implements Comparator {

    private VertragslastschriftStore store;

    VertragslastschriftComparator(VertragslastschriftStore store) {
        this.store = store;
    }

    // absteigend nach Nummer
    @Override
    public final int compare(Object v1, Object v2) {
        VertragslastschriftDto ve1 = (VertragslastschriftDto) v1;
        VertragslastschriftDto ve2 = (VertragslastschriftDto) v2;
        int s = Controller.compareTexts(ve1.getNummer(), ve2.getNummer());
        return (-s);
    }
}
