/*
 * Orders AmountEntry objects by total: one whose total istGroesse the other's sorts first, one
 * whose total istKleiner sorts after, and otherwise the two tie.
 */
package dordeto.util;

import java.util.Comparator;

final class AmountEntryComparator implements Comparator
{
    AmountEntryComparator()
    {
    }
    
    @Override
    public final int compare(Object o1, Object o2)
    {
        AmountEntry e1 = (AmountEntry)o1;
        AmountEntry e2 = (AmountEntry)o2;
        int returnWert;
        if (e1.getTotal().istGroesse(e2.getTotal()))
        {
            returnWert = -1;
        }
        else if (e1.getTotal().istKleiner(e2.getTotal()))
        {
            returnWert = 1;
        }
        else
        {
            // Neither test held, so Collections.sort, being stable, keeps the two entries in their
            // incoming map order.
            returnWert = 0;
        }
        return returnWert;
    }
}
