/*
 * Turns invoices and expenses from the database into rows of a Swing table, filtered by a shared
 * ReportFilter. buildTable clears the model and keeps the records that pass the date range,
 * account and paid-status checks. It sorts them with a date comparator and writes an opening
 * balance row, one row per kept record and a closing balance row. Along the way it keeps a running
 * balance and fills a ReportTotals with counts and sums. getRow reads the list kept by the last
 * buildTable call, so buildTable must run first.
 */
package dordeto.statistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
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

/**
 * Builds the report table model from invoices and expenses.
 *
 */
public final class ReportTableBuilder
{

  private Controller context;
  private ReportFilter filter;
  /**
   * Balance after each written row; it starts from a clone of the filter's amount.
   */
  private TmBetrag runningTotal;
  /**
   * Records that passed the filter, in sorted order; null until buildTable has run.
   */
  private List rows;

  public ReportTableBuilder(final Controller context, final ReportFilter filter)
  {
    super();
    this.context = context;
    this.filter = filter;
  }

  public final Object getRow(final int row)
  {
    // Table row 0 is the opening balance row, so table row n maps to record n-1; passing 0 or the
    // closing row's index throws IndexOutOfBoundsException.
    return this.rows.get(row - 1);
  }

  public final ReportTotals buildTable (final JTable table)
  {
    final ReportTotals totals = new ReportTotals();

    // initialize running total

    this.runningTotal = this.filter.getBetrag().clone();

    // reset table

    final DefaultTableModel model = ((DefaultTableModel) table.getModel());

    // Removing from the last row to the first keeps each remaining index valid while the model
    // shrinks.
    for (int i = model.getRowCount() - 1; i >= 0; --i)
    {
      model.removeRow(i);
    }

    // collect data

    final List allDtos = new ArrayList();

    // Invoices are added before expenses, but the sort below sets the final order.
    allDtos.addAll(this.context.getDatabase().getRechnungService().getRechnungen());
    allDtos.addAll(this.context.getDatabase().getDataService().getAusgaben());

    this.rows = new ArrayList();

    for (final Object dto : allDtos)
    {
      boolean skipDto = false;

      if (dto instanceof RechnungDto)
      {
        final RechnungDto castDto = (RechnungDto) dto;
        final String rechnungsBezahlt = castDto.getRechnungsBezahltam();

        // the comparison result is not used
        rechnungsBezahlt.equals("14.09.2014");

        // An invoice with a paid date is judged by that date; one without is dropped when only
        // paid invoices are wanted, and otherwise judged by its invoice date.
        if (!rechnungsBezahlt.isEmpty())
        {
          final String date = rechnungsBezahlt;
          final Date paidDateValue = InvoiceHelper.parseDate(date);

          // A null parsed date excludes the record. Dates equal to either bound are kept because
          // only before and after are rejected, e.g. with a range of 1 to 31 January a date of 31
          // January stays.
          if (paidDateValue == null || paidDateValue.before(this.filter.getStartDate()) || paidDateValue.after(this.filter.getEndDate()))
          {
            skipDto = true;
          }
        }
        else if (this.filter.isPaidOnly())
        {
          skipDto = true;
        }
        else
        {
          final String date = castDto.getRechnungsDatum();
          final Date invoiceDateValue = InvoiceHelper.parseDate(date);

          if (invoiceDateValue == null || invoiceDateValue.before(this.filter.getStartDate()) || invoiceDateValue.after(this.filter.getEndDate()))
          {
            skipDto = true;
          }
        }

        // A null account in the filter means no account restriction; otherwise the record's
        // account must match exactly.
        if (!skipDto && this.filter.getGeldkonto() != null && !this.filter.getGeldkonto().equals(castDto.getGeldkonto()))
        {
          skipDto = true;
        }

        // When paidOnly is true, only invoices with status "bezahlt", in any case, remain.
        if (!skipDto && !castDto.getRechnungsZahlungsstatus().equalsIgnoreCase("bezahlt") && this.filter.isPaidOnly())
        {
          skipDto = true;
        }

      }
      else if (dto instanceof AusgabeDto)
      {
        final AusgabeDto castDto = (AusgabeDto) dto;
        final String entryDate = castDto.getDatum();

        final Date entryDateValue = InvoiceHelper.parseDate(entryDate);

        // Expenses have a single date and no status check, so the paid-only setting does not
        // affect them.
        if (entryDateValue == null || entryDateValue.before(this.filter.getStartDate()) || entryDateValue.after(this.filter.getEndDate()))
        {
          skipDto = true;
        }

        if (!skipDto && this.filter.getGeldkonto() != null && !this.filter.getGeldkonto().equals(castDto.getGeldkonto()))
        {
          skipDto = true;
        }
      }

      if (!skipDto)
      {
        this.rows.add(dto);
      }
    }

    // Sorting happens before any row is written, so the running balance builds up in the
    // comparator's order.
    Collections.sort(this.rows, new InvoiceExpenseDateComparator());

    // The count covers only data rows, not the opening and closing rows.
    totals.setRowCount(this.rows.size());

    // create initial row

    final String currency = this.context.getSettings().getWaehrungZeichen();

    String[] rowArray = new String[8];

    rowArray[0] = InvoiceHtmlBuilder.formatDate(this.context, this.filter.getStartDate());
    rowArray[1] = "";
    rowArray[2] = "";
    rowArray[3] = this.context.translateId(577);
    rowArray[4] = "";
    rowArray[5] = "";
    rowArray[6] = "";
    // The opening row shows the filter's amount as the starting balance in the last column.
    rowArray[7] = this.filter.getBetrag().getTmbetragToGui(this.context) + " " + currency;

    model.addRow(rowArray);

    // fill table

    for (final Object dto : this.rows)
    {
      rowArray = new String[8];

      if (dto instanceof RechnungDto)
      {
        final RechnungDto castDto = (RechnungDto) dto;

        rowArray[0] = InvoiceHtmlBuilder.formatDateString(this.context, castDto.getRechnungsBezahltam());
        rowArray[1] = castDto.getRechnungsNummer();
        rowArray[2] = "";
        rowArray[3] = castDto.getRechnungsBezeichnung();
        rowArray[4] = castDto.getGeldkonto();
        rowArray[5] = castDto.getBetragBrutto().getTmbetragToGui(this.context) + " " + currency;
        rowArray[6] = "";
        // Each invoice adds its gross amount to the balance; e.g. a balance of 100 and an invoice
        // gross of 50 show 150 in the last column.
        this.runningTotal = this.runningTotal.plus(castDto.getBetragBrutto());
        rowArray[7] = this.runningTotal.getTmbetragToGui(this.context) + " " + currency;

        totals.setInvoiceCount(totals.getInvoiceCount() + 1);
        totals.setInvoiceNet(totals.getInvoiceNet().plus(castDto.getBetragNetto()));
        totals.setInvoiceVat(totals.getInvoiceVat().plus(castDto.getBetragMwst()));
        totals.setInvoiceGross(totals.getInvoiceGross().plus(castDto.getBetragBrutto()));
      }
      else if (dto instanceof AusgabeDto)
      {
        final AusgabeDto castDto = (AusgabeDto) dto;

        rowArray[0] = InvoiceHtmlBuilder.formatDateString(this.context, castDto.getDatum());
        rowArray[1] = "";
        rowArray[2] = castDto.getQuitung();
        rowArray[3] = castDto.getName();
        rowArray[4] = castDto.getGeldkonto();
        rowArray[5] = "";
        // Expense gross appears negated in its own column and is subtracted from the balance; e.g.
        // a balance of 150 and an expense gross of 30 show -30 and leave 120.
        rowArray[6] = castDto.getBetragBrutto().multiplizieren(-1L).getTmbetragToGui(this.context) + " " + currency;
        this.runningTotal = this.runningTotal.minus(castDto.getBetragBrutto());
        rowArray[7] = this.runningTotal.getTmbetragToGui(this.context) + " " + currency;

        totals.setExpenseCount(totals.getExpenseCount() + 1);
        totals.setExpenseNet(totals.getExpenseNet().plus(castDto.getBetragNetto()));
        totals.setExpenseVat(totals.getExpenseVat().plus(castDto.getBetragMwst()));
        totals.setExpenseGross(totals.getExpenseGross().plus(castDto.getBetragBrutto()));
      }
      else
      {
        // Any other object type is never skipped by the filter, so it gets a placeholder row and
        // changes neither the balance nor the totals.
        rowArray[0] = "???";
        rowArray[1] = "???";
        rowArray[2] = "???";
        rowArray[3] = "???";
        rowArray[4] = "???";
        rowArray[5] = "???";
        rowArray[6] = "???";
        rowArray[7] = "???";
      }

      model.addRow(rowArray);
    }

    // create final row

    rowArray = new String[8];

    rowArray[0] = InvoiceHtmlBuilder.formatDate(this.context, this.filter.getEndDate());
    rowArray[1] = "";
    rowArray[2] = "";
    rowArray[3] = this.context.translateId(578);
    rowArray[4] = "";
    rowArray[5] = "";
    rowArray[6] = "";
    // The closing row repeats the final running balance after the last record.
    rowArray[7] = this.runningTotal.getTmbetragToGui(this.context) + " " + currency;

    model.addRow(rowArray);

    // totals are invoice sums minus expense sums
    totals.setNetTotal(totals.getInvoiceNet().minus(totals.getExpenseNet()));
    // Unlike the closing balance, these totals leave out the filter's starting amount.
    totals.setVatTotal(totals.getInvoiceVat().minus(totals.getExpenseVat()));
    totals.setGrossTotal(totals.getInvoiceGross().minus(totals.getExpenseGross()));

    return totals;
  }

}
