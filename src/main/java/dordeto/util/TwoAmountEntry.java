/*
 * Keeps two running TmBetrag totals under one name, fed separately by addFirst and addSecond.
 * sortedValues lists a map's entries ordered by TwoAmountComparator, which ranks them by the
 * combined sum of both totals.
 */
package dordeto.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dordeto.dto.TmBetrag;

public class TwoAmountEntry
{
    private String name = "";
    private TmBetrag firstAmount = new TmBetrag();
    private TmBetrag secondAmount = new TmBetrag();
    
    public TwoAmountEntry(final String string)
    {
        name = string;
    }
    
    public static List sortedValues(Map map)
    {
        List ret = new ArrayList();
        Set entries = map.entrySet();
        for (Object obj:entries)
        {
            Map.Entry currEntry = (Map.Entry)obj;
            ret.add(currEntry.getValue());
        }
        // Map values must be TwoAmountEntry objects, or the comparator's cast throws. The map is
        // left unchanged, and an empty map gives an empty list.
        Collections.sort(ret, new TwoAmountComparator());
        return ret;
    }
    
    public final void addFirst(TmBetrag betrag)
    {
        // Each add replaces the field with the result of plus, starting from a fresh TmBetrag, so
        // the getters return whatever object plus last produced.
        firstAmount = firstAmount.plus(betrag);
    }
    
    public final void addSecond(TmBetrag betrag)
    {
        secondAmount = secondAmount.plus(betrag);
    }
    
    public final String getName()
    {
        return name;
    }
    
    public final TmBetrag getFirstAmount()
    {
        return firstAmount;
    }
    
    public final TmBetrag getSecondAmount()
    {
        return secondAmount;
    }
}
