/*
 * Orders EÜR records by their year field in ascending order, for EuerStore.save.
 */
package dordeto.dto;

import java.util.Comparator;

final class EuerYearComparator implements Comparator
{
    EuerYearComparator(EuerStore owner)
    {
    }

    @Override
    public final int compare(Object first, Object second)
    {
        EuerDto e1 = (EuerDto)first;
        EuerDto e2 = (EuerDto)second;
        
        int value1 = e1.getJahr();
        int value2 = e2.getJahr();
        
        if(value1 < value2)
            return -1;
        
        // Compares the ints directly, without subtracting them. For example, 10 against 12 gives
        // -1, and 12 against 10 gives 1.
        return value1 != value2 ? 1 : 0;
    }

}
