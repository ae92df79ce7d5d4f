/*
 * Sorts expense records by one of eight fields, chosen by a number in the app settings, and hands
 * each field to the controller's text, date, value or amount compare helper. A second settings
 * flag decides whether the result keeps its sign or is negated.
 */
package dordeto.dto;

import java.util.Comparator;

final class AusgabeComparator implements Comparator {

    /**
     * Used only to reach manager.app, which supplies both the sort settings and the compare
     * helpers.
     */
    private AusgabeManager manager;

    AusgabeComparator(AusgabeManager manager) {
        this.manager = manager;
    }

    /**
     * Reads the settings on every call, so a sort picks up the current choice without rebuilding
     * the comparator; both arguments must be AusgabeDto or the casts throw ClassCastException.
     */
    @Override
    public final int compare(Object vielleichtEineArtikelnrVorn, Object vielleichtEineArtikelnrDahinter) {
        AusgabeDto vorn = (AusgabeDto) vielleichtEineArtikelnrVorn;
        AusgabeDto dahinter = (AusgabeDto) vielleichtEineArtikelnrDahinter;
        AusgabeDto a1 = vorn;
        AusgabeDto a2 = dahinter;
        int vergleichsErgebnis = 0;

        int sortierung = manager.app.getSettings().getSortierung3();
        boolean sortierungR = manager.app.getSettings().isSortierung3r();
        // A setting outside 0 to 7 leaves the result at 0, so every pair compares equal and
        // Collections.sort keeps the existing order.
        if (sortierung == 0) {
            vergleichsErgebnis = manager.app.compareTexts(a1.getQuitung(), a2.getQuitung());
        } else if (sortierung == 1) {
            vergleichsErgebnis = manager.app.compareDates(a1.getDatum(), a2.getDatum());
        } else if (sortierung == 2) {
            vergleichsErgebnis = manager.app.compareValues(a1.getName(), a2.getName());
        } else if (sortierung == 3) {
            vergleichsErgebnis = manager.app.compareValues(a1.getLand(), a2.getLand());
        } else if (sortierung == 4) {
            vergleichsErgebnis = manager.app.compareAmounts(a1.getBetragNetto(), a2.getBetragNetto());
        } else if (sortierung == 5) {
            vergleichsErgebnis = manager.app.compareAmounts(a1.getBetragBrutto(), a2.getBetragBrutto());
        } else if (sortierung == 6) {
            vergleichsErgebnis = manager.app.compareValues(a1.getKategoryName(), a2.getKategoryName());
        } else if (sortierung == 7) {
            vergleichsErgebnis = manager.app.compareValues(a1.getGeldkonto(), a2.getGeldkonto());
        }
        // When the flag is false the sign is flipped, e.g. a helper result of -1 becomes 1,
        // reversing the order; a 0 stays 0.
        if (!sortierungR) {
            vergleichsErgebnis *= -1;
        }
        return vergleichsErgebnis;
    }
}
