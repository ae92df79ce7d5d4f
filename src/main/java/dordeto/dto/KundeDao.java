/*
 * Keeps all customers in one in-memory list that always stays sorted by the customer comparator,
 * and writes each add, update and delete through to the database. The constructor loads the list
 * through AusgempDao and sorts it, and every method that can change order sorts it again.
 * registerNumber keeps the stored highest customer number in the settings in step with the numbers
 * used. The static methods handle contract positions in the VERTAEGEPOS table and do not touch the
 * customer list.
 */
package dordeto.dto;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.database.Database;
import dordeto.util.Helpers;

public class KundeDao {

	//property fields
	private List kunden;
	
	//others
	Controller app;

	public KundeDao(Controller app_) {
		this.app = app_;
		
		InvoiceHtmlBuilder.logMessage("DATA007 Loading...");
		
		kunden = AusgempDao.loadKunden();

		sortKunden();
	
	}

	/**
	 * Raises the stored highest customer number when the given number is the customer prefix plus
	 * a higher number, so nextCustomerNumber does not hand it out again.
	 */
	public final void registerNumber(String kundennr) {
		// A missing prefix, a null number or a number without the prefix leaves the maximum alone.
		String pre = app.getSettings().getPraefixKunden();
		if (kundennr == null || pre == null || !kundennr.startsWith(pre)) {
			return;
		}
		// The rest after the prefix is parsed with -1 as the fallback. For example, prefix "K",
		// number "K57" and a stored maximum of 40 give 57, so 57 is stored and the settings are
		// saved. "K12" would leave 40 in place.
		int nr = Helpers.parseIntOrDefault(kundennr.substring(pre.length()), -1);
		if (nr > app.getSettings().getMaxKundenNr()) {
			app.getSettings().setMaxKundenNr(nr);
			app.saveSettings();
		}
	}

	/**
	 * The customer goes into the list before the database insert, and the list is sorted
	 * afterwards so it keeps the configured order.
	 */
	public final void addKunde(KundeDto k) {
		kunden.add(k);
		AusgempDao.insertKunde(k);
		sortKunden();
	}

	/**
	 * Overwrites all sixteen data columns of the row whose ID_H2 matches the customer's id; the id
	 * is bound last because the WHERE parameter comes after the SET list.
	 */
	public final void updateKunde(KundeDto k) {
		try {
			PreparedStatement pstmt = Database.getConnection()
					.prepareStatement("UPDATE KUNDEN SET "
					+ "kundennr=?,empfaenger1=?,empfaenger2=?,strasse=?,plz=?,ort=?,land=?,kundenAnrede=?,kundenAnsprechpartner=?,kundenMail=?,kundenTelefon=?,notiz=?,bankInhaber=?,bankIBAN=?,bankBIC=?,bankBankname=? "
					+ "WHERE ID_H2=?");
			pstmt.setString(1, k.getKundennr());
			pstmt.setString(2, k.getEmpfaenger1());
			pstmt.setString(3, k.getEmpfaenger2());
			pstmt.setString(4, k.getStrasse());
			pstmt.setString(5, k.getPlz());
			pstmt.setString(6, k.getOrt());
			pstmt.setString(7, k.getLand());
			pstmt.setString(8, k.getKundenAnrede());
			pstmt.setString(9, k.getKundenAnsprechpartner());
			pstmt.setString(10, k.getKundenMail());
			pstmt.setString(11, k.getKundenTelefon());
			pstmt.setString(12, k.getNotiz());
			pstmt.setString(13, k.getBankInhaber());
			pstmt.setString(14, k.getBankIBAN());
			pstmt.setString(15, k.getBankBIC());
			pstmt.setString(16, k.getBankBankname());
			pstmt.setInt(17, k.getIdKunde());
			pstmt.executeUpdate();
		} catch (SQLException e1) {
			InvoiceHtmlBuilder.logMessage("Error in insertInDb: " + e1);
			System.out.println("Error in insertInDb: " + e1);
		}
		// Sorted again whether or not the update worked, since an edited field may be the current
		// sort key.
		sortKunden();
	}


	public final void deleteKunde(KundeDto k) {
		// The customer leaves the list before and apart from the database delete, which matches
		// the row by its id.
		kunden.remove(k);
		try {
			PreparedStatement pstmt = Database.getConnection().prepareStatement("DELETE FROM KUNDEN WHERE ID_H2=?");
			pstmt.setInt(1, k.getIdKunde());
			pstmt.executeUpdate();
		} catch (SQLException e1) {
			InvoiceHtmlBuilder.logMessage("Error in deleteInDb: " + e1);
			System.out.println("Error in deleteInDb: " + e1);
		}
	}

	/**
	 * Linear scan that returns the first exact match; entries with no customer number are skipped,
	 * and null comes back when nothing matches.
	 */
	public final KundeDto findByKundennr(String kundennr_) {
		for (Iterator it = kunden.iterator(); it.hasNext();) {
			KundeDto k = (KundeDto) it.next();
			if (k.getKundennr() != null && k.getKundennr().equals(kundennr_)) {
				return k;
			}
		}
		return null;
	}

	/**
	 * Same scan as findByKundennr, but letter case is ignored.
	 */
	public final KundeDto findByKundennrIgnoreCase(String kundennr_) {
		for (Iterator it = kunden.iterator(); it.hasNext();) {
			KundeDto k = (KundeDto) it.next();
			if (k.getKundennr() != null && k.getKundennr().equalsIgnoreCase(kundennr_)) {
				return k;
			}
		}
		return null;
	}

	public final List<KundeDto> getKunden() {
		return kunden;
	}

	/**
	 * Call after changing the sort settings so the list shows the new order.
	 */
	public final void sortKunden() {
		Collections.sort(kunden, new KundeComparator(this));
	}


	/**
	 * VERTAEGEPOS table
	 */

	public static void insertVertragspos(VertragsposDto dto) {
		// Price, factor and sum are stored as their toString text; loadAllVertragspos reads them
		// back with TmBetrag's database parser.
		try {
			PreparedStatement pstmt = Database.getConnection()
					.prepareStatement("INSERT INTO VERTAEGEPOS "
					+ "(IDVertrag,name,kennung,preis,einheit,faktor,summe,dtAb,dtBis) values (?,?,?,?,?,?,?,?,?)");
			pstmt.setInt(1, dto.getIdVertrag());
			pstmt.setString(2, dto.getRechpos().getName());
			pstmt.setString(3, dto.getRechpos().getKennung());
			pstmt.setString(4, dto.getRechpos().getPreis().toString());
			pstmt.setString(5, dto.getRechpos().getEinheit());
			pstmt.setString(6, dto.getRechpos().getFaktor().toString());
			pstmt.setString(7, dto.getRechpos().getSumme().toString());
			pstmt.setString(8, dto.getDtAb());
			pstmt.setString(9, dto.getDtBis());
			pstmt.executeUpdate();
		} catch (SQLException e1) {
			InvoiceHtmlBuilder.logMessage("Error in insertInDb: " + e1);
			System.out.println("Error in insertInDb: " + e1);
		}
	}

	/**
	 * Reads every position of every contract into a new list. If an SQL error occurs, the rows
	 * read so far are still returned.
	 */
	public static List loadAllVertragspos() {
		List<VertragsposDto> l = new ArrayList<VertragsposDto>();
		
		try {
			Statement statementSql = Database.getConnection().createStatement();
			ResultSet resultSet = statementSql.executeQuery("SELECT IDVertrag,name,kennung,preis,einheit,faktor,summe,dtAb,dtBis FROM VERTAEGEPOS");
			while (resultSet.next()) {
				VertragsposDto dto = new VertragsposDto();
				dto.setIdVertrag(resultSet.getInt(1));
				dto.getRechpos().setName(resultSet.getString(2));
				dto.getRechpos().setKennung(resultSet.getString(3));
				dto.getRechpos().setPreis(TmBetrag.parseDbToTmbetrag_OhneException(resultSet.getString(4)));
				dto.getRechpos().setEinheit(resultSet.getString(5));
				dto.getRechpos().setFaktor(TmBetrag.parseDbToTmbetrag_OhneException(resultSet.getString(6)));
				dto.getRechpos().setSumme(TmBetrag.parseDbToTmbetrag_OhneException(resultSet.getString(7)));
				dto.setDtAb(resultSet.getString(8));
				dto.setDtBis(resultSet.getString(9));
				l.add(dto);
			}
		} catch (SQLException e) {
			String msg = "Error in selectFromDb: " + e + " tabNummer: VERTAEGEPOS";
			InvoiceHtmlBuilder.logMessage(msg);
			System.out.println(msg);
		}
		
		return l;
	}

	public static void deleteVertragspos(int idVertrag) {
		try {
			// Deletes all positions of one contract at once.
			PreparedStatement pstmt = Database.getConnection().prepareStatement("DELETE FROM VERTAEGEPOS WHERE IDVertrag=?");
			pstmt.setInt(1, idVertrag);
			pstmt.executeUpdate();
		} catch (SQLException e1) {
			InvoiceHtmlBuilder.logMessage("Error in deleteInDb: " + e1);
			System.out.println("Error in deleteInDb: " + e1);
		}
	}

	
}
