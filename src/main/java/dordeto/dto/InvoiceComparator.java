/*
 * Orders OptionItem entries by handing their description strings, which InvoiceRepository writes
 * to the datum column, to Controller.compareDates; InvoiceRepository builds a new instance each
 * time it sorts its list.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.Controller;

/**
 * Sorts option items by their date.
 */
final class InvoiceComparator implements Comparator
{

    private InvoiceRepository owner;


    InvoiceComparator(InvoiceRepository pOwner)
    {
        owner = pOwner;
    }

    @Override
    public final int compare(Object lhs, Object rhs)
    {
        OptionItem first = (OptionItem) lhs;
        OptionItem second = (OptionItem) rhs;

        OptionItem f = first;
        OptionItem s = second;
        Controller ow = owner.context;

        int result = Controller.compareDates(f.getDescription(), s.getDescription());

        return result;
    }
}
