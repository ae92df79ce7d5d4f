/*
 * Orders mail account entries by name for MailAccountStore.save, always in the order that
 * Controller.compareValues gives.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.Controller;

final class MailAccountComparator implements Comparator
{
    private MailAccountStore owner;

    MailAccountComparator(MailAccountStore parent)
    {
        owner = parent;
    }

    @Override
    public final int compare(Object first, Object second)
    {
        MailkontoDto p = (MailkontoDto)first;
        MailkontoDto p1 = (MailkontoDto)second;
        
        int i = 0;
        
        // sort by name
        i = Controller.compareValues( p.getName(), p1.getName() );
        
        // No settings are read and there is no negation, unlike the contract comparators, so the
        // direction cannot be changed.
        return i;
    }
}
