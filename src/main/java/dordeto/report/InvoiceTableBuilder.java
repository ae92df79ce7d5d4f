/*
 * Fills a Swing table with per-article statistics for invoices chosen by a FilterSettings and
 * returns their totals. populateTable clears the model, copies the invoice list from the
 * controller's database service, and keeps invoices passing the date, customer and paid filters.
 * It then walks their positions and converts each matching one to net, tax and gross. Each
 * position is merged into one StatisticsValues row per Kennung and name pair via findRow, and its
 * amounts are added to an InvoiceTotals.
 */
package dordeto.report;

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

public final class InvoiceTableBuilder {
   private Controller app;
   private FilterSettings filter;
   /**
    * Invoices kept by the last populateTable call; entries that are not RechnungDto are kept
    * unfiltered but produce no rows.
    */
   private List filteredInvoices;

   public InvoiceTableBuilder(Controller app, FilterSettings filter) {
      this.app = app;
      this.filter = filter;
   }

   public final InvoiceTotals populateTable(JTable table) {
      InvoiceTotals totals = new InvoiceTotals();

      DefaultTableModel model;
      // Removes rows from the last index down so each removal leaves the remaining indices
      // unchanged; a model that is not a DefaultTableModel throws ClassCastException here.
      for(int i = (model = (DefaultTableModel)table.getModel()).getRowCount() - 1; i >= 0; --i) {
         model.removeRow(i);
      }


      ArrayList rechnungen;
      (rechnungen = new ArrayList()).addAll(this.app.getDatabase().getRechnungService().getRechnungen());

      this.filteredInvoices = new ArrayList();
      Iterator signer;
      RechnungDto rechnung;
      String tmp;
      if ((signer = rechnungen.iterator()).hasNext()) {
         do {
            Object entry;
            if ((entry = signer.next()) instanceof RechnungDto) {
               rechnung = (RechnungDto)entry;
               // the result of this comparison is not used
               (tmp = rechnung.getRechnungsDatum()).equals("14.09.2014");
               if (tmp.isEmpty()) {
                  continue;
               }

               Date test = InvoiceHelper.parseDate(tmp);
               // The range is inclusive: an invoice parsed to exactly the start or end date
               // passes, since neither before nor after is true.
               if (test.before(this.filter.getStartDate()) || test.after(this.filter.getEndDate())) {
                  continue;
               }

               // Empty filter text disables the check; otherwise a case-insensitive substring
               // match is needed, so filter "12" accepts customer number "K-1203".
               if (!this.filter.getCustomerNumber().isEmpty() && !rechnung.getKundennummer().toUpperCase().contains(this.filter.getCustomerNumber().toUpperCase())) {
                  continue;
               }

               if (!this.filter.getCustomerName().isEmpty() && !rechnung.getKundenName1().toUpperCase().contains(this.filter.getCustomerName().toUpperCase())) {
                  continue;
               }

               // With paidOnly off every remaining invoice is kept; with it on only status
               // "bezahlt", in any letter case, passes.
               if (!this.filter.isPaidOnly() || rechnung.getRechnungsZahlungsstatus().equalsIgnoreCase("bezahlt")) {
                  this.filteredInvoices.add(entry);
               }
            } else {
               this.filteredInvoices.add(entry);
            }
         } while(signer.hasNext());
      }

      this.app.getSettings().getWaehrungZeichen();

      List statRows = new ArrayList();
      Iterator it;
      if ((it = this.filteredInvoices.iterator()).hasNext()) {
         do {
            Object entry;
            if ((entry = it.next()) instanceof RechnungDto) {
               rechnung = (RechnungDto)entry;
               Iterator positions = rechnung.getRechnungsPositionen().iterator();

               while(positions.hasNext()) {
                  RechnungspositionDto pos = (RechnungspositionDto)positions.next();
                  boolean matches = true;
                  // A position passes only when its Kennung and name contain the non-empty filter
                  // texts, case-insensitively; empty texts match anything.
                  if (!this.filter.getKennung().isEmpty() && !pos.getKennung().toUpperCase().contains(this.filter.getKennung().toUpperCase())) {
                     matches = false;
                  } else if (!this.filter.getArticleName().isEmpty() && !pos.getName().toUpperCase().contains(this.filter.getArticleName().toUpperCase())) {
                     matches = false;
                  }

                  if (matches) {
                     // The tax rate comes from the invoice, so all positions of one invoice are
                     // converted with the same rate.
                     TmBetrag mwst = rechnung.getBetragMwstSatz();
                     TmBetrag brutto = pos.getSumme();
                     TmBetrag netto = new TmBetrag();
                     TmBetrag ust = new TmBetrag();
                     TmBetrag bruttoW = new TmBetrag();
                     // Under price type NETTO the stored sum is net and gross is derived;
                     // otherwise it is gross and net is derived, and tax follows from the pair.
                     if (this.app.getSettings().getPreisenart().equals("NETTO")) {
                        netto = brutto;
                        bruttoW = TmBetrag.getBrutto(mwst, brutto);
                     } else {
                        bruttoW = brutto;
                        netto = TmBetrag.getNetto(mwst, brutto);
                     }

                     ust = TmBetrag.getUst(netto, bruttoW);

                     // Positions with equal Kennung and name across all invoices share one row:
                     // factors 2 and 3 give a quantity of 5 plus the summed amounts.
                     StatisticsValues sv = findRow(statRows, pos.getKennung(), pos.getName());
                     if (sv == null) {
                        sv = new StatisticsValues();
                        sv.setFirstText(pos.getKennung());
                        sv.setSecondText(pos.getName());
                        sv.setFirstAmount(pos.getFaktor());
                        sv.setSecondAmount(netto);
                        sv.setThirdAmount(ust);
                        sv.setFourthAmount(bruttoW);
                        statRows.add(sv);
                     } else {
                        sv.setFirstAmount(sv.getFirstAmount().plus(pos.getFaktor()));
                        sv.setSecondAmount(sv.getSecondAmount().plus(netto));
                        sv.setThirdAmount(sv.getThirdAmount().plus(ust));
                        sv.setFourthAmount(sv.getFourthAmount().plus(bruttoW));
                     }

                     // sumTotal adds the stored sum unconverted, so it is a net total under NETTO
                     // prices and a gross total otherwise.
                     totals.setSumTotal(totals.getSumTotal().plus(pos.getSumme()));
                     totals.setVatTotal(totals.getVatTotal().plus(ust));
                     totals.setGrossTotal(totals.getGrossTotal().plus(bruttoW));
                  }
               }
            }
         } while(it.hasNext());
      }

      // Rows are added in order of first appearance, each amount formatted for display through
      // getTmbetragToGui.
      for (StatisticsValues row : (List<StatisticsValues>) statRows)
            model.addRow(new String[] { row.getFirstText(), row.getSecondText(), row.getFirstAmount().getTmbetragToGui(this.app), row.getSecondAmount().getTmbetragToGui(this.app), row.getThirdAmount().getTmbetragToGui(this.app), row.getFourthAmount().getTmbetragToGui(this.app) });

      return totals;
   }

   /**
    * Linear search for the row whose texts equal both kennung and name exactly and
    * case-sensitively; null makes the caller create a row.
    */
   private static StatisticsValues findRow(List list, String kennung, String name) {
      for (StatisticsValues row : (List<StatisticsValues>) list)
         if (row.getFirstText().equals(kennung) && row.getSecondText().equals(name))
            return row;
      return null;
   }
}
