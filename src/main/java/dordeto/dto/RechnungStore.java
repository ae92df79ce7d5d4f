/*
 * Holds invoices in memory and mirrors writes to the RECHNUNGEN table. The constructor loads
 * through InvoiceRepository, add inserts, updateInDb rewrites a row and replaces its positions,
 * and deleteInDb removes both. After loading, adding and updating, the list is re-sorted with
 * RechnungComparator, which reads the sort settings through app. The static helpers compute Netto,
 * Mwst and Brutto amounts from an invoice's positions and propose the next invoice number for a
 * prefix. SQL errors are logged and printed but not rethrown, so callers cannot tell a failed
 * write from a successful one.
 */
package dordeto.dto;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.database.Database;
import dordeto.util.Helpers;

/**
 * Rechnungen
 *
 */
public final class RechnungStore {
    /**
     * Live list returned by getRechnungen. Its order follows the current sort settings.
     */
    private List rechnungen;
    Controller app;

    public RechnungStore(Controller app) {
        // app must be set before sortRechnungen runs, because the comparator reads the settings
        // through it.
        this.app = app;
        InvoiceHtmlBuilder.logMessage("DATA003 Loading...");

        rechnungen = InvoiceRepository.queryInvoices();
        sortRechnungen();
    }

    public final void add(RechnungDto rechnungDto) 
    {
    	// Memory is updated first, then the database. The list is re-sorted afterwards so the new
    	// invoice lands in its sorted place.
    	rechnungen.add(rechnungDto);
    	InvoiceRepository.insertInvoiceRow(rechnungDto);
    	sortRechnungen();
    }

    public final void updateInDb(RechnungDto dto) 
    {
        try {
            // Writes every header column of the row whose ID_H2 matches the DTO's id. The memory
            // list is not changed here; only its order is refreshed at the end.
            PreparedStatement preparedStatement = Database.getConnection().prepareStatement(
                    "UPDATE RECHNUNGEN SET "
                            + "rechnungsBezeichnung=?,rechnungsNummer=?,rechnungsDatum=?,rechnungsLeistungAb=?,rechnungsLeistungBis=?,rechnungsZahlungsstatus=?,rechnungsZahlenBis=?,rechnungsZahlvorschlag=?,rechnungsBezahltam=?,"
                            + "logoName=?,logoPfad=?,"
                            + "rechnungsInternenotiz=?,"
                            + "rh=?,RHzeile0=?,RHzeile1=?,RHzeile2=?,RHzeile3=?,RHzeile4=?,RHzeile5=?,RHzeile6=?,RHzeile7=?,RHzeile8=?,RHzeile9=?,"
                            + "kundennummer=?,kundenName1=?,kundenName2=?,kundenStrasse=?,kundenPlz=?,kundenOrt=?,kundenLand=?,"
                            + "kundenAnrede=?,kundenAnsprechpartner=?,kundenMail=?,kundenTelefon=?,"
                            + "vorlage=?,vorlageText1=?,vorlageText2=?,"
                            + "betragNetto=?,betragMwstSatz=?,betragMwst=?,betragBrutto=?,"
                            + "zahlungsmethode=?,zahlungsmethodeMitBankdaten=?,"
                            + "bankdaten=?,bankdatenInhaber=?,bankdatenKonto=?,bankdatenBlz=?,bankdatenBank=?,"
                            + "verwendungszweck=?,geldkonto=?,"
                            + "footer=?,footerColAnz=?,footerCol1=?,footerCol2=?,footerCol3=?,footerCol4=?,postversendet=? "
                            + "WHERE ID_H2=?");
            // Parameters 1 to 57 follow the column order of the SET clause exactly. Adding or
            // moving a column means renumbering every parameter after it.
            preparedStatement.setString(1, dto.getRechnungsBezeichnung());
            preparedStatement.setString(2, dto.getRechnungsNummer());
            preparedStatement.setString(3, dto.getRechnungsDatum());
            preparedStatement.setString(4, dto.getRechnungsLeistungAb());
            preparedStatement.setString(5, dto.getRechnungsLeistungBis());
            preparedStatement.setString(6, dto.getRechnungsZahlungsstatus());
            preparedStatement.setString(7, dto.getRechnungsZahlenBis());
            preparedStatement.setString(8, dto.getRechnungsZahlvorschlag());
            preparedStatement.setString(9, dto.getRechnungsBezahltam());
            preparedStatement.setString(10, dto.getLogoName());
            preparedStatement.setString(11, dto.getLogoPfad());
            preparedStatement.setString(12, dto.getRechnungsInternenotiz());
            preparedStatement.setString(13, dto.getRh());
            preparedStatement.setString(14, dto.getRHzeile0());
            preparedStatement.setString(15, dto.getRHzeile1());
            preparedStatement.setString(16, dto.getRHzeile2());
            preparedStatement.setString(17, dto.getRHzeile3());
            preparedStatement.setString(18, dto.getRHzeile4());
            preparedStatement.setString(19, dto.getRHzeile5());
            preparedStatement.setString(20, dto.getRHzeile6());
            preparedStatement.setString(21, dto.getRHzeile7());
            preparedStatement.setString(22, dto.getRHzeile8());
            preparedStatement.setString(23, dto.getRHzeile9());
            preparedStatement.setString(24, dto.getKundennummer());
            preparedStatement.setString(25, dto.getKundenName1());
            preparedStatement.setString(26, dto.getKundenName2());
            preparedStatement.setString(27, dto.getKundenStrasse());
            preparedStatement.setString(28, dto.getKundenPlz());
            preparedStatement.setString(29, dto.getKundenOrt());
            preparedStatement.setString(30, dto.getKundenLand());
            preparedStatement.setString(31, dto.getKundenAnrede());
            preparedStatement.setString(32, dto.getKundenAnsprechpartner());
            preparedStatement.setString(33, dto.getKundenMail());
            preparedStatement.setString(34, dto.getKundenTelefon());
            preparedStatement.setString(35, dto.getVorlage());
            preparedStatement.setString(36, dto.getVorlageText1());
            preparedStatement.setString(37, dto.getVorlageText2());
            // Amount objects are written as their toString text rather than as numbers.
            preparedStatement.setString(38, dto.getBetragNetto().toString());
            preparedStatement.setString(39, dto.getBetragMwstSatz().toString());
            preparedStatement.setString(40, dto.getBetragMwst().toString());
            preparedStatement.setString(41, dto.getBetragBrutto().toString());
            preparedStatement.setString(42, dto.getZahlungsmethode());
            preparedStatement.setString(43, dto.getZahlungsmethodeMitBankdaten());
            preparedStatement.setString(44, dto.getBankdaten());
            preparedStatement.setString(45, dto.getBankdatenInhaber());
            preparedStatement.setString(46, dto.getBankdatenKonto());
            preparedStatement.setString(47, dto.getBankdatenBlz());
            preparedStatement.setString(48, dto.getBankdatenBank());
            preparedStatement.setString(49, dto.getVerwendungszweck());
            preparedStatement.setString(50, dto.getGeldkonto());
            preparedStatement.setString(51, dto.getFooter());
            // The footer column count is turned into a string by concatenation.
            preparedStatement.setString(52, "" + dto.getFooterColAnz());
            preparedStatement.setString(53, dto.getFooterCol1());
            preparedStatement.setString(54, dto.getFooterCol2());
            preparedStatement.setString(55, dto.getFooterCol3());
            preparedStatement.setString(56, dto.getFooterCol4());
            preparedStatement.setString(57, dto.getPostversendet());


            // Parameter 58 is the WHERE key ID_H2, taken from getIdRechnung.
            preparedStatement.setInt(58, dto.getIdRechnung());
            preparedStatement.executeUpdate();

            // Positions are replaced as a whole. All old rows for the invoice are deleted, then
            // each current position is stamped with the invoice id and inserted again, so removed
            // positions disappear as well.
            UnitRepository.deletePositionsOfInvoice(dto.getIdRechnung());
            for (Iterator it = dto.getRechnungsPositionen().iterator(); it.hasNext();) {
                RechnungspositionDto p;
                (p = (RechnungspositionDto) it.next()).setIdRechnung(dto.getIdRechnung());
                UnitRepository.insertPosition(p);
            }
         } catch (SQLException e) {
            // A failure at any step stops the rest; for example, positions may already be deleted
            // but not yet reinserted. The error is only logged and printed.
            InvoiceHtmlBuilder.logMessage("Error in insertInDb: " + e);
            System.out.println("Error in insertInDb: " + e);
        }
        // Re-sorting runs whether or not the update succeeded, since changed fields may move the
        // invoice in the order.
        sortRechnungen();
    }
 

    
    public final void deleteInDb(RechnungDto dto) 
    {
  	  // The invoice leaves the memory list before the database delete, so it is gone from the list
  	  // even if the delete fails.
  	  rechnungen.remove(dto);
  	  
        try {
            PreparedStatement preparedStatement = Database.getConnection().prepareStatement(
                    "DELETE FROM RECHNUNGEN WHERE ID_H2=?");
            preparedStatement.setInt(1, dto.getIdRechnung());
            preparedStatement.executeUpdate();

            // Positions are deleted after the header row. No re-sort is needed, because removing
            // an element keeps the order of the rest.
            UnitRepository.deletePositionsOfInvoice(dto.getIdRechnung());
        } catch (SQLException e) {
            InvoiceHtmlBuilder.logMessage("Error in deleteInDb: " + e);
            System.out.println("Error in deleteInDb: " + e);
        }
    }


    public final List<RechnungDto> getRechnungen() {
        return rechnungen;
    }


    /**
     * Recomputes the header amounts from the positions. Every position's getSumme is added up,
     * then the price-type setting decides whether that sum is the Netto or the Brutto amount.
     */
    public static void updateBetraege(Controller app, RechnungDto rechnungDto) {
        TmBetrag summeBrutto = new TmBetrag();
        try {
            for (Iterator it = rechnungDto.getRechnungsPositionen().iterator(); it.hasNext();)
                summeBrutto = summeBrutto.plus(((RechnungspositionDto) it.next()).getSumme());
            TmBetrag mwst = rechnungDto.getBetragMwstSatz();

            // Any setting value other than "NETTO" is treated as Brutto.
            if (app.getSettings().getPreisenart().equals("NETTO"))
                computeFromNetto(rechnungDto, summeBrutto, mwst);
            else
                computeFromBrutto(rechnungDto, summeBrutto, mwst);
 
            // For currency CHF, runden5Cent is applied to the Brutto amount object that the DTO
            // holds.
            if (app.getSettings().getWaehrung().equals("CHF"))
            	rechnungDto.getBetragBrutto().runden5Cent();

            return;
        } catch (Exception ee) {
        	 InvoiceHtmlBuilder.logMessage("Error in updateBetraege");
        }
    }

    public static void computeFromNetto(RechnungDto rechnungDto, TmBetrag summeBrutto, TmBetrag mwst) {
        rechnungDto.setBetragNetto(summeBrutto);
        // Mwst is the sum times the rate divided by 100. A sum of 100 at rate 19 gives 19 and a
        // Brutto of 119.
        TmBetrag betragMwst = (summeBrutto.multiplizieren(mwst)).dividieren(100l);
        TmBetrag betragBrutto = summeBrutto.plus(betragMwst);

        rechnungDto.setBetragMwst(betragMwst);
        rechnungDto.setBetragBrutto(betragBrutto);
    }

    public static void computeFromBrutto(RechnungDto rechnungDto, TmBetrag summeBrutto, TmBetrag mwst) {
        rechnungDto.setBetragBrutto(summeBrutto);
        // Here the sum already includes Mwst, so Netto is the sum times 100 divided by (100 plus
        // the rate). A sum of 119 at rate 19 gives 119*100/119 = 100, and the Mwst is the
        // difference, 19.
        TmBetrag mwst2 = mwst.plus(new TmBetrag(100l));
        TmBetrag summeNetto = summeBrutto.multiplizieren(100l).dividieren(mwst2);

        rechnungDto.setBetragMwst(summeBrutto.minus(summeNetto));
        rechnungDto.setBetragNetto(summeNetto);
    }

    /**
     * Finds the highest number already used after the prefix and a dot, and returns the next one,
     * padding numbers below 10 with a single zero. For prefix R with existing R.07 and R.12 the
     * result is R.13; with no matching invoice it is R.01.
     */
    public static String nextRechnungsNummer(Controller app, String praefix) {
        int maxnr = 0;
        String fillzero = "";
        String nr = "";
        praefix += ".";       
        
        for (Iterator iter = app.getDatabase().getRechnungService().getRechnungen().iterator(); iter.hasNext();) {
            String[] s = ((RechnungDto) iter.next()).getRechnungsNummer().split(praefix);
            // Only numbers that split into exactly two parts with nothing before the prefix are
            // counted. Invoices with other prefixes are skipped.
            if (s.length != 2 || !s[0].isEmpty())
                continue;
            String s2 = s[1];
            if (s2.isEmpty())
                continue;
            // One leading zero is stripped before parsing. Text that does not parse counts as 0,
            // so it never raises the maximum.
            if (s2.substring(0, 1).equals("0"))
                s2 = s2.substring(1);
           
            int t = Helpers.parseIntOrDefault(s2, 0);
         	if (t > maxnr) maxnr = t;   
        }
        // Numbers from 10 upwards get no padding; for example, a maximum of 9 becomes R.10.
        maxnr++;
        if (maxnr < 10)
            fillzero = "0";

        if (fillzero.isEmpty())
            nr = praefix + maxnr;
        else
            nr = 
            	praefix  + fillzero + maxnr;
        return nr;

    }

    /**
     * Sorts the live list in place using the current settings. It runs after loading, add and
     * updateInDb.
     */
    public final void sortRechnungen() {
        Collections.sort(rechnungen, new RechnungComparator(this));
    }
    


}
