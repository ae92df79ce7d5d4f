/*
 * Orders TwoAmountEntry objects by the sum of their first and second amounts, the sum that
 * istGroesse the other coming first. Any exception during the comparison is logged under
 * TwoAmountEntry's class name and counted as a tie.
 */
package dordeto.util;

import java.util.Comparator;
import java.util.logging.Level;
import java.util.logging.Logger;

import dordeto.dto.TmBetrag;

final class TwoAmountComparator implements Comparator
{
    TwoAmountComparator()
    {
    }
    
    private static int compareSums(TwoAmountEntry s1, TwoAmountEntry s2)
    {
        try
        {
            // Example: an entry with amounts 3 and 4 sums to 7 and another with 5 and 1 sums to 6.
            // If 7 istGroesse 6, the result is -1 and the first entry sorts earlier.
            TmBetrag total1 = s1.getFirstAmount().plus(s1.getSecondAmount());
            TmBetrag total2 = s2.getFirstAmount().plus(s2.getSecondAmount());
            if (total1.istGroesse(total2))
            {
                return -1;
            }
            else if (total1.istKleiner(total2))
            {
                return 1;
            }
            else
            {
                return 0;
            }
        }
        catch (Exception E)
        {
            Logger.getLogger(TwoAmountEntry.class.getName()).log(Level.SEVERE, null, E);
            // Returning 0 on failure lets the sort go on, leaving the pair in their incoming
            // order.
            return 0;
        }
    }
    
    @Override
    public final int compare(Object o1, Object o2)
    {
        return compareSums((TwoAmountEntry)o1, (TwoAmountEntry)o2);
    }
}
