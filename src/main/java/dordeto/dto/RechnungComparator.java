/*
 * Orders invoices by a field chosen in the settings: getSortierung1 picks the field and
 * isSortierung1r picks the direction. The settings are read on every comparison through the
 * store's Controller, so RechnungStore.sortRechnungen follows any change to them the next time it
 * runs. Each field is compared with one of Controller.compareDates, compareTexts or compareValues.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.Controller;

/**
 * Comparator for sort
 */
final class RechnungComparator implements Comparator {
    private RechnungStore store;

    RechnungComparator(RechnungStore store) {
        this.store = store;
    }

    @Override
    public final int compare(Object a, Object b) {
    	RechnungDto a1 = (RechnungDto) a;
        RechnungDto b1 = (RechnungDto) b;
        int stop = 0;

        // Because the settings are reached through store.app, RechnungStore has to set its app
        // field before the first sort.
        stop = store.app.getSettings().getSortierung1();
        boolean ascending = store.app.getSettings().isSortierung1r();

        // Codes 0 to 9 each select one field, in the order of the branches below.
        if (stop == 0) {
            // Descending order only negates the result. For example, a result of -1 becomes 1,
            // which swaps the two invoices.
            return  ( ascending ?       Controller.compareDates(a1.getRechnungsDatum(), b1.getRechnungsDatum()) :
                							Controller.compareDates(a1.getRechnungsDatum(), b1.getRechnungsDatum()) * -1);
        } else if (stop == 1) {
            return  ( ascending ?       Controller.compareTexts(a1.getRechnungsNummer(), b1.getRechnungsNummer()) :
                							Controller.compareTexts(a1.getRechnungsNummer(), b1.getRechnungsNummer()) * -1);
        } else if (stop == 2) {
            return  ( ascending ?       Controller.compareValues(a1.getRechnungsBezeichnung(), b1.getRechnungsBezeichnung()) :
                	Controller.compareValues(a1.getRechnungsBezeichnung(), b1.getRechnungsBezeichnung()) * -1);
        } else if (stop == 3) {
            return  ( ascending ?       Controller.compareDates(a1.getRechnungsLeistungAb(), b1.getRechnungsLeistungAb()) :
            	Controller.compareDates(a1.getRechnungsLeistungAb(), b1.getRechnungsLeistungAb()) * -1);
        } else if (stop == 4) {
            return  ( ascending ?       Controller.compareDates(a1.getRechnungsBezahltam(), b1.getRechnungsBezahltam()) :
            			Controller.compareDates(a1.getRechnungsBezahltam(), b1.getRechnungsBezahltam()) * -1);
        } else if (stop == 5) {
            return  ( ascending ?       Controller.compareTexts(a1.getKundennummer(), b1.getKundennummer()) :
            			Controller.compareTexts(a1.getKundennummer(), b1.getKundennummer()) * -1);
        } else if (stop == 6) {
            return  ( ascending ?       Controller.compareValues(a1.getKundenName1(), b1.getKundenName1()) :
            			Controller.compareValues(a1.getKundenName1(), b1.getKundenName1()) * -1);
        } else if (stop == 7) {
            return  ( ascending ?       Controller.compareTexts(a1.getKundenPlz(), b1.getKundenPlz()) :
            			Controller.compareTexts(a1.getKundenPlz(), b1.getKundenPlz()) * -1);
        } else if (stop == 8) {
            return  ( ascending ?       Controller.compareValues(a1.getKundenOrt(), b1.getKundenOrt()) :
            			Controller.compareValues(a1.getKundenOrt(), b1.getKundenOrt()) * -1);
        } else if (stop == 9) {
            return  ( ascending ?       Controller.compareValues(a1.getKundenLand(), b1.getKundenLand()) :
            			Controller.compareValues(a1.getKundenLand(), b1.getKundenLand()) * -1);
        }

        // Any other code makes all invoices equal. Collections.sort is stable, so the list then
        // keeps its current order.
        return 0;
    }
}
