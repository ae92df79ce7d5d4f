/*
 * Holds the criteria that InvoiceTableModel checks each invoice against: search text, a status
 * label, an amount comparison mode with its amount, and a date search string. A new filter starts
 * with empty strings and amount mode 0, which skip the text, date and amount checks. The
 * constructor also overwrites the shared static status labels with translated texts. Later
 * comparisons in InvoiceTableModel and InvoiceStatusListRenderer therefore use the labels from the
 * most recently built filter.
 */
package dordeto.ui2;

import dordeto.Controller;
import dordeto.dto.TmBetrag;

public final class InvoiceFilter {

    private String searchText;
    private String status;
    private int amountMode;
    private TmBetrag amount;
    private String dateSearch;
    /**
     * These are static and mutable: the literal defaults hold only until the first InvoiceFilter
     * is constructed.
     */
    public static String statusAll = "alle";
    public static String statusPaid = "bezahlt";
    public static String statusOpen = "offen";
    public static String statusCancelled = "storniert";
    public static String statusExchange = "Umtausch";
    public static String statusOverdue = "Zahlungsfrist überschritten";

    public InvoiceFilter(Controller app){
        this.searchText = "";
        this.status = "";
        this.amountMode = 0;
        this.amount = new TmBetrag();
        this.dateSearch = "";

        InvoiceFilter.statusAll = app.translateId(166);
        InvoiceFilter.statusPaid = app.translateId(167);
        InvoiceFilter.statusOpen = app.translateId(304);
        InvoiceFilter.statusCancelled = app.translateId(169);
        InvoiceFilter.statusExchange = app.translateId(170);
        InvoiceFilter.statusOverdue = app.translateId(171);

    }

    public final TmBetrag getAmount(){
        return this.amount;
    }
    public final void setAmount(final TmBetrag b){
        this.amount = b;
    }

    public final int getAmountMode(){
        return this.amountMode;
    }
    public final void setAmountMode(final int mode){
        this.amountMode = mode;
    }

    public final String getStatus(){
        return this.status;
    }
    public final void setStatus(final String v){
        this.status = v;
    }

    public final String getSearchText(){
        return this.searchText;
    }
    public final void setSearchText(final String text){
        this.searchText = text;
    }

    public final String getDateSearch(){
        return this.dateSearch;
    }

}
