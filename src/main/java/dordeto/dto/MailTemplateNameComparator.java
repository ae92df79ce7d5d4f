/*
 * Orders mail templates by their names using Controller.compareValues. MailTemplateStore.save
 * sorts its list with it right before each write, so the stored list follows this order.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.Controller;

/**
 * Comparator for sort
 */
final class MailTemplateNameComparator implements Comparator {
    private MailTemplateStore store;

    MailTemplateNameComparator(MailTemplateStore store) {
        this.store = store;
    }

    @Override
    public final int compare(Object a, Object b) {
    	MailvorlageDto a1 = (MailvorlageDto) a;
    	MailvorlageDto b1 = (MailvorlageDto) b;
        return Controller.compareValues(a1.getName(), b1.getName());
    }
}
