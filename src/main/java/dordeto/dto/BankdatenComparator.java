/*
 * Orders BankdatenDto entries by name, handing the comparison to compareValues on the Controller
 * held by the BankdatenDao it was built with.
 */
package dordeto.dto;

import java.util.Comparator;

final class BankdatenComparator implements Comparator {
    private BankdatenDao dao;

    BankdatenComparator(BankdatenDao dao) {
        this.dao = dao;
    }

    @Override
    public final int compare(Object a, Object b) {
        final BankdatenDto d1 = (BankdatenDto)a;
        final BankdatenDto d2 = (BankdatenDto)b;
        return this.dao.textUtil.compareValues(d1.getName(), d2.getName());
    }
}
