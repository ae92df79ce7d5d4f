/*
 * Orders RechnungspositionDto items by a key that is chosen from the settings on every compare
 * call: 0 sorts by name, 1 by preis through compareAmounts, 2 by kennung and 3 by einheit. Any
 * other value leaves the result at 0, so all items compare equal.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.Controller;

final class RechnungspositionComparator implements Comparator
{

    RechnungspositionComparator(RechnungspositionRepository repository)
    {
        this.repository = repository;
    }

    public final int compare(Object o, Object o1)
    {
        RechnungspositionDto rechnungspositionDto = (RechnungspositionDto)o;
        RechnungspositionDto rechnungspositionDto1 = (RechnungspositionDto)o1;
        int i = 0;
        // The settings are read through the repository's context on every comparison, so a changed
        // setting takes effect at the next sortPositions.
        int j = repository.context.getSettings().getSortierung2();
        boolean flag = repository.context.getSettings().isSortierung2r();
        if(j == 0)
            i = Controller.compareValues(rechnungspositionDto.getName(), rechnungspositionDto1.getName());
        else
        if(j == 1)
            i = Controller.compareAmounts(rechnungspositionDto.getPreis(), rechnungspositionDto1.getPreis());
        else
        if(j == 2)
            i = Controller.compareValues(rechnungspositionDto.getKennung(), rechnungspositionDto1.getKennung());
        else
        if(j == 3)
            i = Controller.compareValues(rechnungspositionDto.getEinheit(), rechnungspositionDto1.getEinheit());
        // When isSortierung2r is false the result is negated, which reverses the order
        // compareValues or compareAmounts would give.
        if(!flag)
            i = -i;
        return i;
    }

    private RechnungspositionRepository repository;
}
