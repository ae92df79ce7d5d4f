/*
 * Orders AusgabenKontoDto entries by their getId values through AusgabenKontoStore.compareInts, so
 * the result's direction is whatever that helper returns.
 */
package dordeto.dto;

import java.util.Comparator;

final class AusgabenKontoComparator implements Comparator {

    AusgabenKontoComparator(AusgabenKontoStore store) {
    }

    /**
     * Both arguments must be AusgabenKontoDto, otherwise the casts throw ClassCastException.
     */
    @Override
    public final int compare(Object vielleichtEineArtikelnrVorn, Object vielleichtEineArtikelnrDahinter) {
        AusgabenKontoDto vorn = (AusgabenKontoDto) vielleichtEineArtikelnrVorn;
        AusgabenKontoDto dahinter = (AusgabenKontoDto) vielleichtEineArtikelnrDahinter;
        int vergleichsErgebnis = 0;
        vergleichsErgebnis = AusgabenKontoStore.compareInts(vorn.getId(), dahinter.getId());
        return vergleichsErgebnis;
    }
}
