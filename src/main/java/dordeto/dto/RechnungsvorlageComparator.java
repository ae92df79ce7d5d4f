/*
 * Orders RechnungsvorlageDto entries by their Bezeichnung through Controller.compareValues;
 * RechnungsvorlageStore.saveTemplates sorts the template list with it before writing.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.Controller;

final class RechnungsvorlageComparator implements Comparator {

    private RechnungsvorlageStore store;

    RechnungsvorlageComparator(RechnungsvorlageStore store) {
        this.store = store;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        RechnungsvorlageDto j1 = (RechnungsvorlageDto) o1;
        RechnungsvorlageDto j2 = (RechnungsvorlageDto) o2;
        return Controller.compareValues(j1.getBezeichnung(), j2.getBezeichnung());
    }
}
