/*
 * Builds the account statement table. populateTable collects every invoice and expense from the
 * database services and keeps those that match the shared ReportFilter. It sorts them and writes
 * an opening-balance row, one row per kept entry and a closing-balance row into the table's model,
 * then returns ReportTotals. The kept entries stay in filteredRows, so getRow works only after
 * populateTable has run. Because the filter is held by reference, changes to it take effect on the
 * next populateTable call.
 */
package dordeto.report;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.AusgabeDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.TmBetrag;
import dordeto.statistik.InvoiceExpenseDateComparator;
import dordeto.ui.InvoiceHelper;

public final class ReportTableBuilder {
    private Controller app;
    private ReportFilter filter;
    /**
     * Balance after the latest processed row. Each populateTable call resets it from the filter's
     * start amount, and it ends up holding the closing balance.
     */
    private TmBetrag runningTotal;
    /**
     * Accepted entries in sorted order, replaced on every populateTable call. Table row n maps to
     * element n - 1, and the closing row has no element.
     */
    private List filteredRows;

    public ReportTableBuilder(Controller app, ReportFilter filter) {
        this.app = app;
        this.filter = filter;
    }

    // Tabellenzeile 0 ist der Anfangsbestand
    public final Object getRow(int row) { return this.filteredRows.get(row - 1); }

    /**
     * Replaces the whole table content and returns fresh totals. The table's model must be a
     * DefaultTableModel, or the cast fails.
     */
    public final ReportTotals populateTable(JTable table) {
        ReportTotals totals = new ReportTotals();
        // Starts from a clone, so the running total is a separate object from the filter's start
        // balance.
        this.runningTotal = this.filter.getAmount().clone();
        DefaultTableModel model;
        int rowCount = (model = (DefaultTableModel)table.getModel()).getRowCount();
        // Removing rows from the last index down keeps the remaining indices valid while rows are
        // deleted.
        for (int i = rowCount - 1; i >= 0; i--) {
            model.removeRow(i);
        }


        List combined;
        (combined = new ArrayList()).addAll(this.app.getDatabase().getRechnungService().getRechnungen());
         combined.addAll(this.app.getDatabase().getDataService().getAusgaben());

        filteredRows = new ArrayList();
         Iterator rowIterator = combined.iterator();

        Object entry;
        boolean accept;
        String datum;
        Date date;
        while(rowIterator.hasNext()) {
            entry = rowIterator.next();
            accept = true;
            if(entry instanceof RechnungDto) {
                RechnungDto invoice;
                if(!(datum = (invoice = (RechnungDto)entry).getRechnungsBezahltam()).equals("14.09.2014")) {

                }

                // A non-empty paid date decides the range test. The string must not be null, since
                // methods are called on it.
                if (!datum.isEmpty()) {
                    // The bounds are inclusive: a date equal to fromDate or toDate is neither
                    // before nor after it, so it is kept. An unparseable date drops the invoice.
                    if ((date = InvoiceHelper.parseDate(datum)) == null || date.before(this.filter.getFromDate()) || date.after(this.filter.getToDate())) {
                        accept = false;
                    }

                } else {
                    // Without a paid date, the invoice is dropped when unpaid entries are
                    // excluded. Otherwise its invoice date must fall inside the range.
                    if (this.filter.isExcludeUnpaid()) {
                        accept = false;
                    }

                    else {
                       if ((date = InvoiceHelper.parseDate(datum = invoice.getRechnungsDatum())) == null || date.before(this.filter.getFromDate())  || date.after(this.filter.getToDate())) {
                            accept = false;
                        }

                    }
                }

                if (accept) {
                    // A null account matches any account. Otherwise the invoice's account must be
                    // exactly equal.
                    if (this.filter.getAccount() != null && !this.filter.getAccount().equals(invoice.getGeldkonto())) {
                        accept = false;
                    }
                    else if (!invoice.getRechnungsZahlungsstatus().equalsIgnoreCase("bezahlt") && this.filter.isExcludeUnpaid()) {
                        // Even with a paid date, an invoice whose status is not "bezahlt" in any
                        // letter case is dropped while unpaid entries are excluded.
                        accept = false;
                    }
                }
            }

            if (entry instanceof AusgabeDto) {
                AusgabeDto expense;
                 datum = (expense = (AusgabeDto) entry).getDatum();
                date = InvoiceHelper.parseDate(datum);
                // An expense needs a parseable date inside the inclusive range and, when an
                // account is set, a matching account. There is no status test for expenses.
                if (date != null && (!date.before(this.filter.getFromDate()) && !date.after(this.filter.getToDate()))) {
                    if (this.filter.getAccount() != null && !this.filter.getAccount().equals(expense.getGeldkonto())) {
                        accept = false;
                    }
                }
                else
                    accept = false;

            }

            // An entry of neither type keeps accept at true and is added.
            if (accept)
                this.filteredRows.add(entry);
        }


        // Sorted with InvoiceExpenseDateComparator, so the running balance builds up in that
        // order.
        Collections.sort(this.filteredRows, new InvoiceExpenseDateComparator());
        // Counts every accepted entry, including any of unknown type, before the rows are built.
        totals.setTotalCount(this.filteredRows.size());
        String currency = this.app.getSettings().getWaehrungZeichen();
        String[] firstRow;
        (firstRow = new String[8])[0] = InvoiceHtmlBuilder.formatDate(this.app, this.filter.getFromDate());
        firstRow[1] = "";
        firstRow[2] = "";
        // Opening row: the from date, translation 577 and the start amount in column 7.
        firstRow[3] = this.app.translateId(577);
        firstRow[4] = "";
        firstRow[5] = "";
        firstRow[6] = "";
        firstRow[7] = this.filter.getAmount().getTmbetragToGui(this.app) + " " + currency;
        model.addRow(firstRow);
         rowIterator = filteredRows.iterator();

        // The row is appended in the loop's update clause, so each row built in the body,
        // including a "???" row for an unknown entry type, is added exactly once.
        for(; rowIterator.hasNext(); model.addRow(firstRow)) {
             entry = rowIterator.next();
            firstRow = new String[8];
            if (entry instanceof RechnungDto) {
                RechnungDto invoice = (RechnungDto) entry;
                firstRow[0] = InvoiceHtmlBuilder.formatDateString(this.app, invoice.getRechnungsBezahltam());
                firstRow[1] = invoice.getRechnungsNummer();
                firstRow[2] = "";
                firstRow[3] = invoice.getRechnungsBezeichnung();
                firstRow[4] = invoice.getGeldkonto();
                firstRow[5] = invoice.getBetragBrutto().getTmbetragToGui(this.app) + " " + currency;
                firstRow[6] = "";
                // An invoice adds its gross amount to the balance: a start balance of 100 and an
                // invoice of 50 show 150 in column 7.
                this.runningTotal = this.runningTotal.plus(invoice.getBetragBrutto());
                firstRow[7] = this.runningTotal.getTmbetragToGui(this.app) + " " + currency;
                totals.setInvoiceCount(totals.getInvoiceCount() + 1);
                totals.setInvoiceNet(totals.getInvoiceNet().plus(invoice.getBetragNetto()));
                totals.setInvoiceVat(totals.getInvoiceVat().plus(invoice.getBetragMwst()));
                totals.setInvoiceGross(totals.getInvoiceGross().plus(invoice.getBetragBrutto()));
            } else if (entry instanceof AusgabeDto) {
                AusgabeDto expense = (AusgabeDto) entry;
                firstRow[0] = InvoiceHtmlBuilder.formatDateString(this.app, expense.getDatum());
                firstRow[1] = "";
                firstRow[2] = expense.getQuitung();
                firstRow[3] = expense.getName();
                firstRow[4] = expense.getGeldkonto();
                firstRow[5] = "";
                // An expense shows its gross amount negated in column 6 and lowers the balance:
                // 150 followed by an expense of 30 shows -30 and 120.
                firstRow[6] = expense.getBetragBrutto().multiplizieren(-1L).getTmbetragToGui(this.app) + " " + currency;
                this.runningTotal = this.runningTotal.minus(expense.getBetragBrutto());
                firstRow[7] = this.runningTotal.getTmbetragToGui(this.app) + " " + currency;
                totals.setExpenseCount(totals.getExpenseCount() + 1);
                totals.setExpenseNet(totals.getExpenseNet().plus(expense.getBetragNetto()));
                totals.setExpenseVat(totals.getExpenseVat().plus(expense.getBetragMwst()));
                totals.setExpenseGross(totals.getExpenseGross().plus(expense.getBetragBrutto()));
            } else {
                firstRow[0] = "???";
                firstRow[1] = "???";
                firstRow[2] = "???";
                firstRow[3] = "???";
                firstRow[4] = "???";
                firstRow[5] = "???";
                firstRow[6] = "???";
                firstRow[7] = "???";
            }
        }

        (firstRow = new String[8])[0] = InvoiceHtmlBuilder.formatDate(this.app, this.filter.getToDate());
        firstRow[1] = "";
        firstRow[2] = "";
        // Closing row: the to date, translation 578 and the final running total.
        firstRow[3] = this.app.translateId(578);
        firstRow[4] = "";
        firstRow[5] = "";
        firstRow[6] = "";
        firstRow[7] = this.runningTotal.getTmbetragToGui(this.app) + " " + currency;
        model.addRow(firstRow);
        // The balances are invoice sums minus expense sums and leave out the start amount. With an
        // invoice gross of 50 and an expense gross of 30, balanceGross is 20 while the closing row
        // shows 120.
        totals.setBalanceNet(totals.getInvoiceNet().minus(totals.getExpenseNet()));
        totals.setBalanceVat(totals.getInvoiceVat().minus(totals.getExpenseVat()));
        totals.setBalanceGross(totals.getInvoiceGross().minus(totals.getExpenseGross()));
        return totals;
    }
}
