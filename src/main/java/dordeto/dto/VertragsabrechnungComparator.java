/*
 * Orders VertragsabrechnungDto entries by Nummer via Controller.compareTexts with the sign
 * flipped, giving the reverse of compareTexts; no settings are read.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.Controller;

final class VertragsabrechnungComparator implements Comparator {

    private VertragsabrechnungStore store;

    VertragsabrechnungComparator(VertragsabrechnungStore store) {
        this.store = store;
    }

    // absteigend nach Nummer
    @Override
    public final int compare(Object v1, Object v2) {
        VertragsabrechnungDto ve1 = (VertragsabrechnungDto) v1;
        VertragsabrechnungDto ve2 = (VertragsabrechnungDto) v2;
        int s = Controller.compareTexts(ve1.getNummer(), ve2.getNummer());
        return (-s);
    }
}
