/*
 * Fills a Swing table with one row per invoice position that passes an InvoiceFilter and sums the
 * net, tax and gross amounts of those rows. fillTable first empties the table's DefaultTableModel.
 * It then filters every entry from the Rechnung service at invoice level by date range, customer
 * number, customer name and paid status, keeping the survivors in matchingInvoices. Finally it
 * filters each kept invoice's positions by Kennung and position name, and adds a row and the
 * totals for each position that passes.
 */
package dordeto.report;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;
import dordeto.ui.InvoiceHelper;

public final class InvoiceTableBuilder2 {
   private Controller app;
   private InvoiceFilter filter;
   /**
    * Replaced on each fillTable call. It can hold non-invoice entries, since those pass the first
    * pass unconditionally.
    */
   private List matchingInvoices;

   public InvoiceTableBuilder2(Controller app, InvoiceFilter filter) {
      this.app = app;
      this.filter = filter;
   }

   public final InvoiceTotals2 fillTable(JTable table) {
      InvoiceTotals2 totals = new InvoiceTotals2();

      DefaultTableModel model;
      int rowCount;
      // Removes rows from last to first, so each removal leaves the indices still to be removed
      // unchanged.
      for(rowCount = (model = (DefaultTableModel)table.getModel()).getRowCount() - 1; rowCount >= 0; --rowCount) {
         model.removeRow(rowCount);
      }

      // The service's entries are copied into a fresh list before filtering.
      ArrayList<Object> list;
      (list = new ArrayList<>()).addAll(this.app.getDatabase().getRechnungService().getRechnungen());
      this.matchingInvoices = new ArrayList<>();
      Iterator<Object> iterator = list.iterator();

      // entries that are not invoices always match
      while(iterator.hasNext()) {
         Object entry;
         // Starts as a match. Each failed check sets it to 0, and the later checks are skipped
         // once it is 0.
         int invoiceMatches = 1;
         RechnungDto dto;
         if ((entry = iterator.next()) instanceof RechnungDto) {
            dto = (RechnungDto)entry;
            String rechnungsDatum;
            // the result of this comparison is not used
            (rechnungsDatum = dto.getRechnungsDatum()).equals("14.09.2014");
            // An invoice with an empty date string never matches.
            if (!rechnungsDatum.isEmpty()) {
               String rawDate = rechnungsDatum;
               Date date;
               // Both bounds are inclusive: a date equal to fromDate or toDate passes, while a
               // date one millisecond past toDate fails.
               if (!(date = InvoiceHelper.parseDate(rechnungsDatum)).before(this.filter.getFromDate()) && !date.after(this.filter.getToDate())) {
                  invoiceMatches = 1;
                  // Case-insensitive substring test, so the filter "ab" matches the customer
                  // number "XAB1" but not "XA1".
                  if (!this.filter.getCustomerNumberFilter().isEmpty() && !dto.getKundennummer().toUpperCase().contains(this.filter.getCustomerNumberFilter().toUpperCase())) {
                     invoiceMatches = 0;
                  }

                  if (invoiceMatches != 0 && !this.filter.getCustomerNameFilter().isEmpty() && !dto.getKundenName1().toUpperCase().contains(this.filter.getCustomerNameFilter().toUpperCase())) {
                     invoiceMatches = 0;
                  }

                  if (invoiceMatches != 0 && this.filter.getPaidOnly() && !dto.getRechnungsZahlungsstatus().equalsIgnoreCase("bezahlt")) {
                     invoiceMatches = 0;
                  }
               } else {
                  invoiceMatches = 0;
               }
            } else {
               invoiceMatches = 0;
            }
         }

         if (invoiceMatches != 0) {
            this.matchingInvoices.add(entry);
         }
      }

      this.app.getSettings().getWaehrungZeichen();
      iterator = this.matchingInvoices.iterator();

      while(iterator.hasNext()) {
         Object matchedEntry;
         RechnungDto invoice;
         // Non-invoice entries kept in the first pass produce no rows.
         if ((matchedEntry = iterator.next()) instanceof RechnungDto) {
            Iterator positions = (invoice = (RechnungDto)matchedEntry).getRechnungsPositionen().iterator();

            while(positions.hasNext()) {
               RechnungspositionDto position = (RechnungspositionDto)positions.next();
               boolean positionMatches = true;
               // Position filters follow the same rule as the invoice filters: an empty value
               // passes, otherwise a case-insensitive substring match is required.
               if (!this.filter.getKennungFilter().isEmpty() && !position.getKennung().toUpperCase().contains(this.filter.getKennungFilter().toUpperCase())) {
                  positionMatches = false;
               }

               if (positionMatches && !this.filter.getPositionNameFilter().isEmpty() && !position.getName().toUpperCase().contains(this.filter.getPositionNameFilter().toUpperCase())) {
                  positionMatches = false;
               }

               if (positionMatches) {
                  // The VAT rate comes from the invoice, so every position of one invoice uses the
                  // same rate.
                  TmBetrag betragMwstSatz = invoice.getBetragMwstSatz();
                  TmBetrag summe = position.getSumme();
                  TmBetrag betrag = new TmBetrag();
                  TmBetrag brutto = new TmBetrag();
                  TmBetrag ust = new TmBetrag();
                  // With the price type NETTO, the position sum is taken as net and gross is
                  // derived. Any other setting treats the sum as gross and derives net.
                  if (this.app.getSettings().getPreisenart().equals("NETTO")) {
                     betrag = summe;
                     brutto = TmBetrag.getBrutto(betragMwstSatz, summe);
                  } else {
                     brutto = summe;
                     betrag = TmBetrag.getNetto(betragMwstSatz, summe);
                  }

                  // Tax is computed from the net and gross pair, so it agrees with whichever of
                  // the two was derived.
                  ust = TmBetrag.getUst(betrag, brutto);
                  // The column order is: customer number, name, invoice number, invoice date, paid
                  // date, Kennung, position name, factor, price, net, rate with " %", tax and
                  // gross.
                  String[] row = new String[13];
                  int column = 0;
                  row[column++] = invoice.getKundennummer();
                  row[column++] = invoice.getKundenName1();
                  row[column++] = invoice.getRechnungsNummer();
                  row[column++] = InvoiceHtmlBuilder.formatDateString(this.app, invoice.getRechnungsDatum());
                  row[column++] = InvoiceHtmlBuilder.formatDateString(this.app, invoice.getRechnungsBezahltam());
                  row[column++] = position.getKennung();
                  row[column++] = position.getName();
                  row[column++] = position.getFaktor().getTmbetragToGui(this.app);
                  row[column++] = position.getPreis().getTmbetragToGui(this.app);
                  row[column++] = betrag.getTmbetragToGui(this.app);
                  row[column++] = betragMwstSatz.getTmbetragToGui(this.app) + " %";
                  row[column++] = ust.getTmbetragToGui(this.app);
                  row[column++] = brutto.getTmbetragToGui(this.app);
                  model.addRow(row);
                  // Each plus result replaces the stored total. If no position matches, the totals
                  // stay at their initial TmBetrag values.
                  totals.setSumNetto(totals.getSumNetto().plus(betrag));
                  totals.setSumUst(totals.getSumUst().plus(ust));
                  totals.setSumBrutto(totals.getSumBrutto().plus(brutto));
               }
            }
         }
      }

      return totals;
   }
}
