/*
 * Keeps every loaded DokumentDto in memory, sorted by the current settings, and writes changes to
 * the DOKUMENTEN table and its positions. The constructor loads through DocumentBuilder2 and
 * sorts. Adding and updating both sort again afterwards, so the list order follows each change.
 * updateBetraege is a static helper that derives net, tax and gross totals from a document's
 * positions. Callers run it before saving so that the stored amounts match the positions. SQL
 * errors are logged and swallowed, so callers get no signal that a write failed.
 */
package dordeto.dto;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.datev.DocumentBuilder2;
import dordeto.dto.database.Database;

/**
 * Class DokumentList
 *
 */
public final class DokumentList {
	/**
	 * Raw list of DokumentDto that every method here shares. getDokumente hands it out directly,
	 * so outside changes bypass the sorting.
	 */
	private List dokumente;
	/**
	 * Package-visible so that DokumentComparator can reach the settings and compare helpers.
	 */
	Controller config;
	
	/**
	 * DokumentList Construktor
	 */
	public DokumentList(Controller config) {
		this.config = config;
		InvoiceHtmlBuilder.logMessage("DATA019 Loading...");

		// Dokumente laden
		dokumente = DocumentBuilder2.loadAll();
		// dokumente sortieren
		sortDokumente();
	}

	/**
	 * @param dokumentDto
	 */
	public final void addDokument(DokumentDto dokumentDto) {
		// The entry goes into memory before it is saved. If the save fails, it stays in the list
		// anyway.
		dokumente.add(dokumentDto);
		DocumentBuilder2.save(dokumentDto);
		sortDokumente();

	}

	/**
	 * @param dokDto
	 */
	public final void updateInDb(DokumentDto dokDto){
		PreparedStatement itemsStmt;
		try {
			Connection con = Database.getConnection();
			// Overwrites 44 columns of the row whose ID_H2 matches the document id. The parameter
			// numbers below must follow this column order exactly.
			itemsStmt = con.prepareStatement("UPDATE DOKUMENTEN"
			+ " SET docArt=?,rechnungsart=?,status=?,docNummer=?,betreff=?,datum=?,logoName=?,logoPfad=?,internenotiz=?"
			+ ",rh=?,RHzeile0=?,RHzeile1=?,RHzeile2=?,RHzeile3=?,RHzeile4=?,RHzeile5=?,RHzeile6=?,RHzeile7=?,RHzeile8=?,RHzeile9=?"
			+ ",kundennummer=?,kundenName1=?,kundenName2=?,kundenStrasse=?,kundenPlz=?,kundenOrt=?,kundenLand=?"
			+ ",kundenAnrede=?,kundenAnsprechpartner=?,kundenMail=?,kundenTelefon=?"
			+ ",vorlage=?,vorlageText1=?,vorlageText2=?,betragNetto=?,betragMwstSatz=?,betragMwst=?,betragBrutto=?"
			+ ",footer=?,footerColAnz=?,footerCol1=?,footerCol2=?,footerCol3=?,footerCol4=? WHERE ID_H2=?");
			itemsStmt.setString(1, dokDto.getDocArt());
			itemsStmt.setString(2, dokDto.getRechnungsart());
			itemsStmt.setString(3, dokDto.getStatus());
			itemsStmt.setString(4, dokDto.getDocNummer());
			itemsStmt.setString(5, dokDto.getBetreff());
			itemsStmt.setString(6, dokDto.getDatum());
			itemsStmt.setString(7, dokDto.getLogoName());
			itemsStmt.setString(8, dokDto.getLogoPfad());
			itemsStmt.setString(9, dokDto.getInternenotiz());
			itemsStmt.setString(10, dokDto.getRh());
			itemsStmt.setString(11, dokDto.getRHzeile0());
			itemsStmt.setString(12, dokDto.getRHzeile1());
			itemsStmt.setString(13, dokDto.getRHzeile2());
			itemsStmt.setString(14, dokDto.getRHzeile3());
			itemsStmt.setString(15, dokDto.getRHzeile4());
			itemsStmt.setString(16, dokDto.getRHzeile5());
			itemsStmt.setString(17, dokDto.getRHzeile6());
			itemsStmt.setString(18, dokDto.getRHzeile7());
			itemsStmt.setString(19, dokDto.getRHzeile8());
			itemsStmt.setString(20, dokDto.getRHzeile9());
			itemsStmt.setString(21, dokDto.getKundennummer());
			itemsStmt.setString(22, dokDto.getKundenName1());
			itemsStmt.setString(23, dokDto.getKundenName2());
			itemsStmt.setString(24, dokDto.getKundenStrasse());
			itemsStmt.setString(25, dokDto.getKundenPlz());
			itemsStmt.setString(26, dokDto.getKundenOrt());
			itemsStmt.setString(27, dokDto.getKundenLand());
			itemsStmt.setString(28, dokDto.getKundenAnrede());
			itemsStmt.setString(29, dokDto.getKundenAnsprechpartner());
			itemsStmt.setString(30, dokDto.getKundenMail());
			itemsStmt.setString(31, dokDto.getKundenTelefon());
			itemsStmt.setString(32, dokDto.getVorlage());
			itemsStmt.setString(33, dokDto.getVorlageText1());
			itemsStmt.setString(34, dokDto.getVorlageText2());
			// Amounts are stored as text through toString. A null amount throws here, and in that
			// case no columns are written.
			itemsStmt.setString(35, dokDto.getBetragNetto().toString());
			itemsStmt.setString(36, dokDto.getBetragMwstSatz().toString());
			itemsStmt.setString(37, dokDto.getBetragMwst().toString());
			itemsStmt.setString(38, dokDto.getBetragBrutto().toString());
			itemsStmt.setString(39, dokDto.getFooter());
			// Concatenating with the empty string turns the column count into text. 2 becomes "2".
			itemsStmt.setString(40, dokDto.getFooterColAnz() + "");
			itemsStmt.setString(41, dokDto.getFooterCol1());
			itemsStmt.setString(42, dokDto.getFooterCol2());
			itemsStmt.setString(43, dokDto.getFooterCol3());
			itemsStmt.setString(44, dokDto.getFooterCol4());
			// Parameter 45 is the WHERE key. If no row has this id, nothing is updated.
			itemsStmt.setInt(45, dokDto.getIdDokument());
			itemsStmt.executeUpdate();
			
			// Positionen des Dokuments neu schreiben
			MeineAdresseManager.deletePositionByRechnung(dokDto.getIdDokument());
			Iterator it = dokDto.getRechnungsPositionen().iterator();
			while (it.hasNext()) {
				RechnungspositionDto rpd = (RechnungspositionDto) it.next();
				rpd.setIdRechnung(dokDto.getIdDokument());
				MeineAdresseManager.insertPosition(rpd);
			}
			
		} catch (SQLException e) {
			InvoiceHtmlBuilder.logMessage("Error in insertInDb: "+e);
			System.out.println("Error in insertInDb: "+e);
	  }
		// Runs even after an SQL error, so the order in memory reflects the edited DTO whether or
		// not it was stored.
		sortDokumente();
	}

	/**
	 * @param dokDto
	 */
	public final void deleteInDb(DokumentDto dokDto){
		// Removed from memory before the database calls. If the DELETE fails, the document is gone
		// from the list but still in the table.
		dokumente.remove(dokDto);
		PreparedStatement itemsStmt;
		try {
			Connection con = Database.getConnection();
			itemsStmt = con.prepareStatement("DELETE FROM DOKUMENTEN"
			+" WHERE ID_H2=?");
			itemsStmt.setInt(1, dokDto.getIdDokument());
			itemsStmt.executeUpdate();
			
			// Positionen des Dokuments löschen
			MeineAdresseManager.deletePositionByRechnung(dokDto.getIdDokument());
			
		} catch (SQLException e) {
			InvoiceHtmlBuilder.logMessage("Error in deleteInDb: "+e);
			System.out.println("Error in deleteInDb: "+e);
	  }
	}

	/**
	 * Returns the live sorted list, not a copy.
	 */
	public final List<DokumentDto> getDokumente() {
		return dokumente;
	}

	/**
	 * @param controlr
	 * @param dokument
	 */
	public static void updateBetraege(Controller controlr, DokumentDto dokument){
		// gesamtBrutto is simply the sum of all position sums, whichever price mode is set. It
		// starts from an empty TmBetrag, so a document with no positions sums to that starting
		// value.
		TmBetrag netto, brutto, mwst, gesamtBrutto=new TmBetrag();
		try{
			for (Iterator it2 = dokument.getRechnungsPositionen().iterator(); it2.hasNext();){
				RechnungspositionDto pos = (RechnungspositionDto) it2.next();
				gesamtBrutto = gesamtBrutto.plus(pos.getSumme());
			}
			final TmBetrag mwstSatz = dokument.getBetragMwstSatz();
			// Bei Netto-Rechnungen ist der Betrag netto der Gesamt-Betrag
			if (controlr.getSettings().getPreisenart().equals("NETTO")){
				// In NETTO mode the sum is the net amount and tax is added on top. With a sum of
				// 100 and a rate of 19, mwst = 100 × 19 / 100 = 19 and brutto = 119.
				netto = gesamtBrutto;
				dokument.setBetragNetto(netto);
				mwst = netto.multiplizieren(mwstSatz).dividieren(100L);
				brutto = netto.plus(mwst);
				dokument.setBetragMwst(mwst);
				dokument.setBetragBrutto(brutto);
			}
			// Bei Brutto-Rechnungen ist der Betrag brutto der Gesamt-Betrag
			else{
				// In the other mode the sum already includes tax, and the net amount is taken back
				// out. With a sum of 119 and a rate of 19, divisor = 119, netto = 119 × 100 / 119
				// = 100 and mwst = 119 − 100 = 19.
				brutto = gesamtBrutto;
				dokument.setBetragBrutto(brutto);
				TmBetrag divisor = mwstSatz.plus(new TmBetrag(100L));
				netto = brutto.multiplizieren(100L).dividieren(divisor);
				mwst = brutto.minus(netto);
				dokument.setBetragMwst(mwst);
				dokument.setBetragNetto(netto);
			}
			// Bei Schweizer Waehrung wird der Bruttobetrag auf 5 Cent gerundet
			if (controlr.getSettings().getWaehrung().equals("CHF")){
				// Only for CHF. The result of runden5Cent is not assigned, so it acts on the
				// amount object already stored as brutto.
				dokument.getBetragBrutto().runden5Cent();
			}
		}catch(Exception ex){
			// Any exception stops the calculation. Amounts set before the failure stay on the
			// document, and the others keep their old values.
			InvoiceHtmlBuilder.logMessage("Error in updateBetraege");
		}
	}
	
	public final void sortDokumente() {
		// A new comparator per call reads the sort settings that are current now.
		Collections.sort(dokumente, new DokumentComparator(this));
	}
}
