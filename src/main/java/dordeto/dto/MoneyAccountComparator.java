/*
 * Orders money account entries by description for MoneyAccountStore.save, always in the order that
 * Controller.compareValues gives and with no reverse setting.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.Controller;

final class MoneyAccountComparator implements Comparator
{
    private MoneyAccountStore owner;        

    MoneyAccountComparator(MoneyAccountStore parent)
    {
        owner = parent;
    }

    @Override
    public final int compare(Object first, Object second)
    {
        GeldkontoDto p = (GeldkontoDto)first;
        GeldkontoDto p1 = (GeldkontoDto)second;
                
        int i = 0;
        
        // sort by description
        i = Controller.compareValues( p.getBezeichnung(), p1.getBezeichnung() );

        return i;
    }
}
