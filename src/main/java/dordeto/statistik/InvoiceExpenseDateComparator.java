/*
 * Orders invoice and expense records by date. compare gets a date for each object through
 * getDateOrNull, which wraps getDate. Objects without a usable date go first, and the rest are
 * ordered by Date.compareTo.
 */
package dordeto.statistik;

import java.util.Comparator;
import java.util.Date;

import dordeto.dto.AusgabeDto;
import dordeto.dto.RechnungDto;
import dordeto.ui.InvoiceHelper;

public final class InvoiceExpenseDateComparator implements Comparator<Object>
{
    @Override
	public final int compare(Object objectA, Object objectB)
	{
	    // Any failure, such as an unsupported type or an unparseable date, makes that object sort
	    // before all objects with a valid date; such objects compare equal among themselves.
	    try
	    {
	    	Date datumA = getDateOrNull(objectA);
	    	Date datumB = getDateOrNull(objectB);
	        
	        if (datumA == null)
	            return datumB == null ? 0 : -1;
	        if (datumB == null)
	            return 1;
	        return datumA.compareTo(datumB);
	    }
	    catch (Exception e)
	    {
	    }
	    return 0;
    }
    
    /**
     * Turns every exception from getDate into null, so compare treats that object as having no
     * date.
     */
    private static Date getDateOrNull(Object invoiceOrExpense) {
    	try {
    		return getDate(invoiceOrExpense);
    	} catch (Exception e) {
    		return null;
    	}
    }
    
    /**
     * For an invoice, the paid-on date wins, and the invoice date is used only when that is null
     * or empty. Any other type throws, and getDateOrNull turns that into null.
     */
    private static Date getDate(Object invoiceOrExpense) throws Exception {
    	String datum = "";
    	if(invoiceOrExpense instanceof RechnungDto)
    	{
    		datum = ((RechnungDto)invoiceOrExpense).getRechnungsBezahltam();
    		if(datum == null || datum.isEmpty())
    			datum = ((RechnungDto)invoiceOrExpense).getRechnungsDatum();
    	} else if(invoiceOrExpense instanceof AusgabeDto){
    		datum = ((AusgabeDto)invoiceOrExpense).getDatum();
    	}else
    		throw new Exception("Typ ist unsupported! RechnungAusgabenComparator:getDatum:" + invoiceOrExpense.getClass().toString());

    	return InvoiceHelper.parseDate(datum);
    }
}
