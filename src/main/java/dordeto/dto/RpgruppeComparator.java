/*
 * Orders RpgruppeDto entries by Bezeichnung via Controller.compareValues; RpgruppeStore.save sorts
 * with it before writing DATA038.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.Controller;

final class RpgruppeComparator implements Comparator {

    private RpgruppeStore store;

    RpgruppeComparator(RpgruppeStore store) {
        this.store = store;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        RpgruppeDto j1 = (RpgruppeDto) o1;
        RpgruppeDto j2 = (RpgruppeDto) o2;
        return Controller.compareValues(j1.getBezeichnung(), j2.getBezeichnung());
    }
}
