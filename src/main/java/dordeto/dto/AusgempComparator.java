/*
 * Orders AusgempDto entries by their first recipient line, handing the text comparison to the
 * Controller held by the AusgempDao it was built with.
 */
package dordeto.dto;

import java.util.Comparator;

final class AusgempComparator implements Comparator {
    private AusgempDao dao;

    AusgempComparator(AusgempDao dao) {
        this.dao = dao;
    }

    @Override
    public final int compare(Object a, Object b) {
        final AusgempDto d1 = (AusgempDto)a;
        final AusgempDto d2 = (AusgempDto)b;
        return this.dao.textUtil.compareTexts(d1.getEmpfaenger1(), d2.getEmpfaenger1());
    }
}
