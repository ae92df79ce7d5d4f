/*
 * Fills a Swing table with one row per invoice position that passes the InvoiceFilter, and sums
 * the net, tax and gross amounts of those rows. fillTable first empties the table model. It then
 * filters the controller's invoices by date range, customer number, customer name and paid status,
 * and keeps the survivors in filteredInvoices. A second pass filters each kept invoice's positions
 * by Kennung and name. For each match it derives net, gross and tax from the position sum
 * according to the settings' price mode, adds a row, and adds the amounts to the returned
 * InvoiceTotals.
 */
package dordeto.statistics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;
import dordeto.ui.InvoiceHelper;

public final class InvoiceTableBuilder {
    private Controller app;
    private InvoiceFilter filter;
    /**
     * Replaced on every fillTable call and holds the invoices that passed the invoice-level
     * checks.
     */
    private List<Object> filteredInvoices;

    public InvoiceTableBuilder(Controller app, InvoiceFilter filter) {
        this.app = app;
        this.filter = filter;
    }

    /**
     * The model must be a DefaultTableModel with thirteen columns in the order the row array below
     * uses, or the cast or the row layout fails.
     */
    public final InvoiceTotals fillTable(JTable resultTable) {
        InvoiceTotals totals = (new InvoiceTotals());
        DefaultTableModel model = (DefaultTableModel) resultTable.getModel();

        // Removing from the last row downwards keeps the remaining indices valid while rows shift.
        for(int i = model.getRowCount() - 1; i >= 0; --i)
            model.removeRow(i);

        List<Object> invoices = new ArrayList();
        invoices.addAll(this.app.getDatabase().getRechnungService().getRechnungen());
        this.filteredInvoices = new ArrayList<>();

        for(Object o : invoices) {
            // Starts true, so objects that are not RechnungDto skip every check and are kept,
            // though they produce no rows later.
            boolean filterMatch = true;

            if(o instanceof RechnungDto) {
                RechnungDto r = (RechnungDto) o;
                String dateString = r.getRechnungsDatum();
                dateString.equals("14.09.2014");
                // Invoices without a date never match, whatever the other criteria are.
                if(dateString.isEmpty())
                    filterMatch = false;
                else {
                    // before and after are strict, so an invoice dated exactly at either bound
                    // still passes.
                    Date d = InvoiceHelper.parseDate(dateString);

                    //check date range first
                    if(d.before(this.filter.getDateFrom()) || d.after(this.filter.getDateTo()))
                        filterMatch = false;
                    else {
                        // Only the first failing criterion matters; once one fails, the later ones
                        // are not checked.
                        if (!this.filter.getCustomerNumber().isEmpty() && !r.getKundennummer().toUpperCase().contains(this.filter.getCustomerNumber().toUpperCase())) {
                            filterMatch = false;
                        } else if (!this.filter.getCustomerName().isEmpty() && !r.getKundenName1().toUpperCase().contains(this.filter.getCustomerName().toUpperCase())) {
                            filterMatch = false;
                        } else if(this.filter.getPaidOnly() && !r.getRechnungsZahlungsstatus().equalsIgnoreCase("bezahlt"))
                            filterMatch = false;
                    }
                }
            }

            if(!filterMatch)
                continue;

            this.filteredInvoices.add( o );
        }

        this.app.getSettings().getWaehrungZeichen();

        for(Object o : this.filteredInvoices) {
            boolean filterMatch = true;

            if(o instanceof RechnungDto) {
                RechnungDto r = (RechnungDto) o;

                // filtere nun rechnungspositionen

                for( RechnungspositionDto rp : r.getRechnungsPositionen() ) {
                    // Reset for each position, so one rejected position does not hide the next.
                    filterMatch = true;
                    if( !this.filter.getPositionKennung().isEmpty() && !rp.getKennung().toUpperCase().contains(this.filter.getPositionKennung().toUpperCase()) )
                        filterMatch = false;
                    else if(!this.filter.getPositionName().isEmpty() && !rp.getName().toUpperCase().contains(this.filter.getPositionName().toUpperCase()))
                        filterMatch = false;

                    if(!filterMatch)
                        continue;

                    // passed filter, add row
                    //Kundennummer/customer number,Kundenname/customer name, Invoice Nr., Invoice-Date, payment date, position number, name, number, unit price, net, tax rate, tax, gross
                    TmBetrag tmMwst = r.getBetragMwstSatz();
                    TmBetrag posSum = rp.getSumme();

                    TmBetrag netto = new TmBetrag();
                    TmBetrag gross = new TmBetrag();
                    TmBetrag ust = new TmBetrag();

                    // With price mode "NETTO" the position sum is taken as net and gross is
                    // derived from the invoice's tax rate; any other mode treats the sum as gross
                    // and derives net.
                    if(this.app.getSettings().getPreisenart().equals("NETTO")) {
                        netto = posSum;
                        gross = TmBetrag.getBrutto(tmMwst, netto);
                    } else {
                        gross = posSum;
                        netto = TmBetrag.getNetto(tmMwst, gross);
                    }

                    // Tax is derived from the net and gross amounts, so it follows whichever of
                    // them was computed above.
                    ust = TmBetrag.getUst(netto, gross);

                    String[] row = {r.getKundennummer(), r.getKundenName1(), r.getRechnungsNummer(), InvoiceHtmlBuilder.formatDateString(this.app, r.getRechnungsDatum()), InvoiceHtmlBuilder.formatDateString(this.app, r.getRechnungsBezahltam()), rp.getKennung(), rp.getName(), rp.getFaktor().getTmbetragToGui(this.app), rp.getPreis().getTmbetragToGui(this.app), netto.getTmbetragToGui(this.app), tmMwst.getTmbetragToGui(this.app) + " %", ust.getTmbetragToGui(this.app), gross.getTmbetragToGui(this.app)};

                    model.addRow(row);
                    // The value returned by plus is stored back, so the totals cover exactly the
                    // rows added to the table.
                    totals.setNetTotal( totals.getNetTotal().plus( netto ) );
                    totals.setTaxTotal( totals.getTaxTotal().plus(ust ) );
                    totals.setGrossTotal( totals.getGrossTotal().plus(gross ) );

                }
            }

        }


        return  totals;
    }
}
