/*
 * Orders contract type entries by description when ContractTypeStore.save sorts its list. Each
 * comparison reads the sort key and the direction from the owner controller's settings.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.Controller;

final class ContractTypeComparator implements Comparator
{
    private ContractTypeStore owner;

    ContractTypeComparator(ContractTypeStore parent)
    {
        owner = parent;
    }

    @Override
    public final int compare(Object first, Object second)
    {
        VertragsartDto p = (VertragsartDto)first;
        VertragsartDto p1 = (VertragsartDto)second;
        
        ContractTypeComparator comparator = this;
        int i = 0;
        
        // sort order 0 compares by description
        int sortOrder = comparator.owner.context.getSettings().getSortierung6();
        // Reads the same getSortierung6 and isSortierung6r settings as
        // ContractTerminationComparator, so both lists follow one order setting.
        boolean isReverseSort = comparator.owner.context.getSettings().isSortierung6r();
        
        if ( sortOrder == 0)
        {
            i = Controller.compareValues( p.getBezeichnung(), p1.getBezeichnung() );
        }

        // If the reverse flag is false, the sign is flipped, which gives descending order by
        // default. Any sort order other than 0 leaves every pair equal.
        if ( !isReverseSort)
        {
            i = -i;
        }
        
        return i;
    }
}
