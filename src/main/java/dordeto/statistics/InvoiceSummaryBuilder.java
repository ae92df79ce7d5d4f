/*
 * Builds a per-item sales summary into a Swing table and returns the grand totals. fillTable
 * clears the table and copies every invoice from the controller's invoice service. It keeps the
 * invoices that pass the InvoiceFilter2 date, customer number, customer name and paid-only
 * criteria, then walks their positions and drops those failing the identifier or position-name
 * criteria. Each remaining position's net, tax and gross amounts are derived from the price mode
 * setting and the invoice's tax rate, merged into one StatisticsValues row per identifier/name
 * pair via findRow, and added to a SummaryTotals. The rows are then written to the table model in
 * the order each pair was first seen.
 */
package dordeto.statistics;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;
import dordeto.statistik.StatisticsValues;
import dordeto.ui.InvoiceHelper;

public final class InvoiceSummaryBuilder
{

    /**
     * Supplies the invoice service, the settings that decide the price mode, and the display
     * formatting of amounts.
     */
    private Controller context;
    private InvoiceFilter2 filter;
    /**
     * Invoices that passed the invoice-level filter in the latest fillTable call; each call
     * replaces the list.
     */
    private List filteredInvoices;

    public InvoiceSummaryBuilder(Controller context, InvoiceFilter2 filter)
    {
        this.context = context;
        this.filter = filter;
    }

    /**
     * Replaces the table's rows with the grouped summary and returns the totals over every
     * included position, so an empty or fully filtered data set yields an empty table and totals
     * still at their initial TmBetrag values.
     */
    public final SummaryTotals fillTable(JTable table)
    {
        SummaryTotals totals = new SummaryTotals();

        // Model leeren
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // Removing from the last index down keeps the indices still to be visited valid while rows
        // disappear.
        for (int i = model.getRowCount() - 1; i >= 0; i--) {
            model.removeRow(i);
        }

        // Daten holen und filtern ..
        List allEntries = new ArrayList();
        // Works on a copy so that filtering does not iterate the service's own collection.
        allEntries.addAll(context.getDatabase().getRechnungService().getRechnungen());
        filteredInvoices = new ArrayList();
        for (Iterator iterator = allEntries.iterator(); iterator.hasNext();) {
            // Entries that are not RechnungDto skip every check, keep add as true and land in
            // filteredInvoices, but the grouping loop later ignores them.
            boolean add = true;
            Object tableRow = iterator.next();
            if (tableRow instanceof RechnungDto) {
                add = true;
                RechnungDto invoice = (RechnungDto)tableRow;
                String rechnungsDatum = invoice.getRechnungsDatum();
                if (rechnungsDatum.equals("14.09.2014")) {
                }
                // Invoices without a date are always excluded, whatever the filter range.
                if (!rechnungsDatum.isEmpty()) {
                    Date date = InvoiceHelper.parseDate(rechnungsDatum);
                    // before/after are strict, so invoices dated exactly on the start or end date
                    // are kept.
                    if ((date.before(filter.getStartDate())) || (date.after(filter.getEndDate()))) {
                        add = false;
                    } else {
                        // An empty filter string imposes no restriction; otherwise the match is a
                        // case-insensitive substring test, so a filter "k1" accepts customer
                        // number "K10".
                        if (!filter.getCustomerNumber().isEmpty()) {
                            String where = invoice.getKundennummer();
                            if (!where.toUpperCase().contains(filter.getCustomerNumber().toUpperCase())) {
                                add = false;
                            }
                        }
                        // Checking add first skips the name test once the customer number has
                        // already rejected the invoice; all criteria must pass together.
                        if (add && !filter.getCustomer().isEmpty()) {
                            String where = invoice.getKundenName1();
                            if (!where.toUpperCase().contains(filter.getCustomer().toUpperCase())) {
                                add = false;
                            }
                        }

                        if (add && filter.isPaidOnly()) {
                            // Paid-only accepts the status "bezahlt" in any letter case.
                            if (!invoice.getRechnungsZahlungsstatus().equalsIgnoreCase("bezahlt")) {
                                add = false;
                            }
                        }
                    }
                } else {
                    add = false;
                }
            }
            if (add) {
                filteredInvoices.add(tableRow);
            }
        }
        context.getSettings().getWaehrungZeichen();

        // Daten gruppieren
        List summaryRows = new ArrayList();
        for (Iterator iterator = filteredInvoices.iterator(); iterator.hasNext();) {
            Object tableRow = iterator.next();
            if (tableRow instanceof RechnungDto) {
                RechnungDto invoice = (RechnungDto)tableRow;
                // The positions of each kept invoice are grouped across all invoices, not per
                // invoice.
                for (Iterator iterator2 = invoice.getRechnungsPositionen().iterator(); iterator2.hasNext();) {
                    RechnungspositionDto position = (RechnungspositionDto)iterator2.next();
                    boolean include = true;
                    // The else-if still applies both filters: the name test runs only when the
                    // identifier test did not reject, and either rejection excludes the position.
                    if ((!filter.getIdentifier().isEmpty()) && 
                        (!position.getKennung().toUpperCase().contains(filter.getIdentifier().toUpperCase()))) {
                        include = false;
                    } else if ((!filter.getPosition().isEmpty()) && 
                        (!position.getName().toUpperCase().contains(filter.getPosition().toUpperCase()))) {
                        include = false;
                    }
                    if (include) {
                        // The tax rate comes from the invoice, so every position of one invoice
                        // uses the same rate.
                        TmBetrag ust = invoice.getBetragMwstSatz();
                        TmBetrag brutto = position.getSumme();
                        TmBetrag summe = new TmBetrag();
                        TmBetrag netto = new TmBetrag();
                        TmBetrag summeUst = new TmBetrag();
                        // In NETTO mode the stored position sum is the net amount and gross is
                        // derived; in any other mode the stored sum is taken as gross and net is
                        // derived. A position sum of 100 thus counts as net 100 under NETTO and as
                        // gross 100 otherwise.
                        if (context.getSettings().getPreisenart().equals("NETTO")) {
                            netto = brutto;
                            summe = TmBetrag.getBrutto(ust, brutto);
                        } else {
                            summe = brutto;
                            netto = TmBetrag.getNetto(ust, brutto);
                        }
                        // The tax amount is derived from the net and gross pair computed just
                        // above, whichever of them was stored.
                        summeUst = TmBetrag.getUst(netto, summe);

                        // Rows are keyed by the exact, case-sensitive pair of identifier and
                        // position name, so "abc" and "ABC" form separate rows.
                        StatisticsValues valuesRow = findRow(summaryRows, position.getKennung(), position.getName());
                        if (valuesRow == null) {
                            valuesRow = new StatisticsValues();
                            valuesRow.setFirstText(position.getKennung());
                            valuesRow.setSecondText(position.getName());
                            // The first amount column accumulates the position factor, i.e. the
                            // quantity, not money.
                            valuesRow.setFirstAmount(position.getFaktor());
                            valuesRow.setSecondAmount(netto);
                            valuesRow.setThirdAmount(summeUst);
                            valuesRow.setFourthAmount(summe);
                            summaryRows.add(valuesRow);
                        } else {
                            // A repeat of the same identifier/name pair adds its factor, net, tax
                            // and gross to the existing row instead of adding a new row.
                            valuesRow.setFirstAmount(valuesRow.getFirstAmount().plus(position.getFaktor()));
                            valuesRow.setSecondAmount(valuesRow.getSecondAmount().plus(netto));
                            valuesRow.setThirdAmount(valuesRow.getThirdAmount().plus(summeUst));
                            valuesRow.setFourthAmount(valuesRow.getFourthAmount().plus(summe));
                        }
                        // Grand totals grow for every included position, independent of the
                        // grouping.
                        totals.setNetto(totals.getNetto().plus(netto));
                        totals.setUst(totals.getUst().plus(summeUst));
                        totals.setBrutto(totals.getBrutto().plus(summe));
                    }
                }
            }
        }

        // Daten interpretieren
        for (Iterator iterator = summaryRows.iterator(); iterator.hasNext();)
        {
            StatisticsValues item = (StatisticsValues)iterator.next();
            // Columns are identifier, name, summed factor, net, tax and gross, each amount
            // formatted by getTmbetragToGui for the current controller.
            model.addRow(new String[] {
                item.getFirstText(),
                item.getSecondText(),
                item.getFirstAmount().getTmbetragToGui(context),
                item.getSecondAmount().getTmbetragToGui(context),
                item.getThirdAmount().getTmbetragToGui(context),
                item.getFourthAmount().getTmbetragToGui(context) });
        }
        return totals;
    }

    /**
     * Linear search returning the first row whose two texts equal the given pair exactly, or null
     * when none matches; the cost therefore grows with the number of distinct rows for every
     * position processed.
     */
    private static StatisticsValues findRow(List list, String firstText, String secondText)
    {
        for (Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            StatisticsValues row = (StatisticsValues)iterator.next();
            if ((row.getFirstText().equals(firstText)) && (row.getSecondText().equals(secondText))) {
                return row;
            }
        }
        return null;
    }

}
