/*
 * Orders RabattDto objects by getBezeichnung through Controller.compareValues. RabattStore.save
 * sorts its list with it before each write, so stored discounts follow this order.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.Controller;

/**
 * Comparator for sort
 */
final class RabattComparator implements Comparator {
    private RabattStore store;

    RabattComparator(RabattStore store) {
        this.store = store;
    }

    @Override
    public final int compare(Object a, Object b) {
    	RabattDto a1 = (RabattDto) a;
        RabattDto b1 = (RabattDto) b;

        return  Controller.compareValues(a1.getBezeichnung(), b1.getBezeichnung());

    }
}
