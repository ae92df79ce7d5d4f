/*
 * Orders MeineAdresseDto entries by address name, using compareValues on the app object held by
 * the MeineAdresseManager passed in at construction.
 */
package dordeto.dto;

import java.util.Comparator;

final class MeineAdresseComparator implements Comparator {
    private MeineAdresseManager dao;

    MeineAdresseComparator(MeineAdresseManager dao) {
        this.dao = dao;
    }

    @Override
    public final int compare(Object a, Object b) {
        final MeineAdresseDto d1 = (MeineAdresseDto)a;
        final MeineAdresseDto d2 = (MeineAdresseDto)b;
        return dao.app.compareValues(d1.getAdressName(), d2.getAdressName());
    }
}
