/*
 * Orders contract termination entries when ContractTerminationStore.save sorts its list. Each
 * comparison reads the owner controller's settings to choose the key and the direction.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.Controller;

final class ContractTerminationComparator implements Comparator
{
    private ContractTerminationStore owner;        

    ContractTerminationComparator(ContractTerminationStore parent)
    {
        owner = parent;
    }

    @Override
    public final int compare(Object first, Object second)
    {
        VertragskuendgrDto p = (VertragskuendgrDto)first;
        VertragskuendgrDto p1 = (VertragskuendgrDto)second;
                
        ContractTerminationComparator comparator = this;
        int i = 0;
        
        // sort order 0 compares by reason
        int sortOrder = comparator.owner.context.getSettings().getSortierung6();
        boolean isReverseSort = comparator.owner.context.getSettings().isSortierung6r();
        
        // For any other sort order, i stays 0 and every pair counts as equal. Collections.sort is
        // stable, so the list keeps its current order.
        if ( sortOrder == 0)
        {
            i = Controller.compareValues( p.getGrund(), p1.getGrund() );
        }

        // When the reverse flag is false, the result is negated, so by default reasons run in
        // descending order. For example, -1 becomes 1.
        if ( !isReverseSort)
        {
            i = -i;
        }
        
        return i;
        
    }
}
