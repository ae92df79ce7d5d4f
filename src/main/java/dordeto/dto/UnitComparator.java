/*
 * Orders EinheitDto values by passing their unit names to Controller.compareValues.
 * UnitRepository.saveUnits uses it to sort the unit list in place right before writing it to
 * DATA035.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.Controller;

/**
 * Sorts a unit list by unit name.
 */
final class UnitComparator implements Comparator
{

    private UnitRepository owner;


    UnitComparator(UnitRepository pOwner)
    {
        owner = pOwner;
    }

    @Override
    public final int compare(Object lhs, Object rhs)
    {
        EinheitDto first = (EinheitDto) lhs;
        EinheitDto second = (EinheitDto) rhs;

        final EinheitDto f = first;
        final EinheitDto s = second;
        final UnitComparator c = this;
        final UnitRepository o = owner;
        Controller ow = owner.context;

        int result = Controller.compareValues(f.getEinheit(), s.getEinheit());

        return result;
    }
}
