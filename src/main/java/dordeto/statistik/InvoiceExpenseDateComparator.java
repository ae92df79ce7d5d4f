package dordeto.statistik;

import java.util.Comparator;
import java.util.Date;

import dordeto.dto.AusgabeDto;
import dordeto.dto.RechnungDto;
import dordeto.ui.InvoiceHelper;

/**
 * Orders invoices and expenses together by their effective date so that mixed lists can be sorted
 * by time.
 */
public final class InvoiceExpenseDateComparator implements Comparator<Object>
{
    @Override
	public final int compare(Object objectA, Object objectB)
	{
	    // Any failure, such as an unsupported type or an unparseable date, makes the pair compare
	    // equal. Their relative order is then left to the sort.
	    try
	    {
	    	Date datumA = getDate(objectA);
	    	Date datumB = getDate(objectB);
	        
	        return datumA.compareTo(datumB);
	    }
	    catch (Exception e)
	    {
	    }
	    return 0;
    }
    
    /**
     * For an invoice the paid date counts, falling back to the invoice date when the paid date is
     * empty; for an expense, its own date.
     */
    private static Date getDate(Object invoiceOrExpense) throws Exception {
    	String datum = "";
    	if(invoiceOrExpense instanceof RechnungDto)
    	{
    		datum = ((RechnungDto)invoiceOrExpense).getRechnungsBezahltam();
    		if(datum.isEmpty())
    			datum = ((RechnungDto)invoiceOrExpense).getRechnungsDatum();
    	} else if(invoiceOrExpense instanceof AusgabeDto){
    		datum = ((AusgabeDto)invoiceOrExpense).getDatum();
    	}else
    		throw new Exception("Typ ist unsupported! RechnungAusgabenComparator:getDatum:" + invoiceOrExpense.getClass().toString());

    	return InvoiceHelper.parseDate(datum);
    }
}
