/*
 * Keeps the customer country list in memory, loaded from the XML store "DATA041". Adds and
 * removals change only the list; sortAndSaveLaender sorts it by name and writes it back.
 * ensureLandExists adds a country on demand and can make it the default. The static methods hold
 * contract billing records in the VERTRAGSABR table, with a one-time migration from the XML store
 * "DATA044".
 */
package dordeto.dto;

import java.io.FileNotFoundException;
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

public class KundenlandDao {
	
	//fields
	private List laender;
	
	//others
	Controller app;

	public KundenlandDao(Controller app_) {
		this.app = app_;
		
		InvoiceHtmlBuilder.logMessage("DATA041 loading...");

		try {
			laender = (List<KundenlandDto>) XmlPersistence.loadXml("DATA041");
		} catch (FileNotFoundException e) {
			// When the XML file is missing, the list starts empty.
			laender = new ArrayList<KundenlandDto>();
		}
	}

	public final void sortAndSaveLaender() {
		Collections.sort(laender, new KundenlandComparator(this));
		XmlPersistence.saveXml("DATA041", laender);
	}

	/**
	 * Changes only the in-memory list; sortAndSaveLaender must be called to persist it.
	 */
	public final void addLand(KundenlandDto l) {
		laender.add(l);
	}

	public final void removeLand(KundenlandDto l) {
		laender.remove(l);
	}

	/**
	 * Returns the first country whose name matches exactly, or null when none does; entries with
	 * no name are skipped.
	 */
	public final KundenlandDto findByBezeichnung(String bezeichnung_) {
		for (Iterator it = laender.iterator(); it.hasNext();) {
			KundenlandDto l = (KundenlandDto) it.next();
			if (l.getBezeichnung() != null && l.getBezeichnung().equals(bezeichnung_)) {
				return l;
			}
		}
		return null;
	}

	public final List<KundenlandDto> getLaender() {
		return laender;
	}

	/**
	 * An empty name returns at once, while a null name throws on isEmpty.
	 */
	public final void ensureLandExists(Controller app, String land_, boolean isDefault_) {
		if(land_.isEmpty()) return;
		
		// The existence check and the clearing of default flags scan the list of the DAO returned
		// by getKategorieData, while the add and save below use this instance.
		KundenlandDao dao = app.getDatabase().getKategorieData();
		for(Iterator iter = dao.getLaender().iterator(); iter.hasNext();) {
			KundenlandDto land0 = (KundenlandDto) iter.next();
			if(land0.getBezeichnung().equals(land_)) {
				return;
			}
		}
		
		// When the new country is to be the default, every existing standard flag in that list is
		// cleared first.
		if(isDefault_) {
			dao = app.getDatabase().getKategorieData();
			for(Iterator iter = dao.getLaender().iterator(); iter.hasNext();) {
				KundenlandDto land0 = (KundenlandDto) iter.next();
				if(land0.isStandard()) {
					land0.setStandard(false);
				}
			}
		}
		
		KundenlandDto land0 = findByBezeichnung(land_);
		// A new entry is created, sorted in and saved only when this instance has no country of
		// that name.
		if(land0 == null) {
			land0 = new KundenlandDto();
			land0.setBezeichnung(land_);
			land0.setStandard(isDefault_);
			addLand(land0);
			sortAndSaveLaender();
		}
		
	}

	
	/**
	 * Uses the table registry to choose between migration and a plain query. If VERTRAGSABR is not
	 * registered, the table is created and registered, the old records are read from "DATA044",
	 * and each one is inserted, which also gives it its database id. The XML list itself is then
	 * returned. If the XML file is missing, the list stays empty, the loop does nothing and an
	 * empty list comes back.
	 */
	public static List loadVertragsabrechnungen() {
		List l = new ArrayList();
		
		boolean isTableExists = Database.hasTable("VERTRAGSABR");
		if(!isTableExists) {
			try {
				Statement statementSql = Database.getConnection().createStatement();
				statementSql.executeUpdate("CREATE TABLE IF NOT EXISTS VERTRAGSABR(ID_H2 INT PRIMARY KEY AUTO_INCREMENT(1,1) NOT NULL,nummer VARCHAR,createTimestamp VARCHAR,vertragsid VARCHAR,vertragsnummer VARCHAR,vertragsart VARCHAR,ab VARCHAR,bis VARCHAR,netto VARCHAR,brutto VARCHAR,kundenNummer VARCHAR,kundenName VARCHAR,rechnungsnummer VARCHAR,mailVerschickt VARCHAR,sepaErstellt VARCHAR)");
				Database.addTable("VERTRAGSABR");
			} catch (SQLException e) {
				// A failed create is only logged; the migration still goes on.
				InvoiceHtmlBuilder.logMessage("Error in createTabelleIfNotExists: (VERTRAGSABR)\n" + e);
			}
			InvoiceHtmlBuilder.logMessage("Migration started: H2_Vertragabr");
			try {
				l = (List) XmlPersistence.loadXml("DATA044");
			} catch (FileNotFoundException e) {
				InvoiceHtmlBuilder.logMessage("Error-Migration: H2_Vertragabr-1");
			}
			for(Iterator iter = l.iterator(); iter.hasNext(); ) {
				VertragsabrechnungDto dto = (VertragsabrechnungDto) iter.next();
				insertVertragsabr(dto);
			}
			InvoiceHtmlBuilder.logMessage("Migration is done: H2_Vertragabr");
		} else {
			l = queryVertragsabrechnungen();
		}
		return l;
	}

	public static void insertVertragsabr(VertragsabrechnungDto dto) {
		try {
			PreparedStatement pstmt = Database.getConnection()
					.prepareStatement("INSERT INTO VERTRAGSABR "
					+ "(nummer,createTimestamp,vertragsid,vertragsnummer,vertragsart,ab,bis,netto,brutto,kundenNummer,kundenName,rechnungsnummer,mailVerschickt,sepaErstellt) "
					+ "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
			pstmt.setString(1, dto.getNummer());
			pstmt.setString(2, dto.getCreateTimestamp());
			pstmt.setString(3, dto.getVertragsid());
			pstmt.setString(4, dto.getVertragsnummer());
			pstmt.setString(5, dto.getVertragsart());
			pstmt.setString(6, dto.getAb());
			pstmt.setString(7, dto.getBis());
			pstmt.setString(8, dto.getNetto().toString());
			pstmt.setString(9, dto.getBrutto().toString());
			pstmt.setString(10, dto.getKundenNummer());
			pstmt.setString(11, dto.getKundenName());
			pstmt.setString(12, dto.getRechnungsnummer());
			// Flags are stored as the strings "1" and "0".
			if(dto.isMailVerschickt()) pstmt.setString(13, "1"); else pstmt.setString(13, "0");
			if(dto.isSepaErstellt()) pstmt.setString(14, "1"); else pstmt.setString(14, "0");
			pstmt.executeUpdate();
			ResultSet rs = pstmt.getGeneratedKeys();
			rs.next();
			// Puts the generated key on the passed object, so later updateVertragsabr calls find
			// the row.
			dto.setIdAbrechnung(rs.getInt(1));
		} catch (SQLException e1) {
			InvoiceHtmlBuilder.logMessage("Error in insertInDb: " + e1);
			System.out.println("Error in insertInDb: " + e1);
		}
	}

	public static List queryVertragsabrechnungen() {
		List l = new ArrayList();

		try {
			Statement statementSql = Database.getConnection().createStatement();
			ResultSet resultSet = statementSql.executeQuery("SELECT ID_H2,nummer,createTimestamp,vertragsid,vertragsnummer,vertragsart,ab,bis,netto,brutto,kundenNummer,kundenName,rechnungsnummer,mailVerschickt,sepaErstellt FROM VERTRAGSABR");
			while (resultSet.next()) {
				VertragsabrechnungDto dto = new VertragsabrechnungDto();
				dto.setIdAbrechnung(resultSet.getInt(1));
				dto.setNummer(resultSet.getString(2));
				dto.setCreateTimestamp(resultSet.getString(3));
				dto.setVertragsid(resultSet.getString(4));
				dto.setVertragsnummer(resultSet.getString(5));
				dto.setVertragsart(resultSet.getString(6));
				dto.setAb(resultSet.getString(7));
				dto.setBis(resultSet.getString(8));
				dto.setNetto(TmBetrag.parseDbToTmbetrag_OhneException(resultSet.getString(9)));
				dto.setBrutto(TmBetrag.parseDbToTmbetrag_OhneException(resultSet.getString(10)));
				dto.setKundenNummer(resultSet.getString(11));
				dto.setKundenName(resultSet.getString(12));
				dto.setRechnungsnummer(resultSet.getString(13));
				String s = resultSet.getString(14);
				// Only the exact string "1" reads as true; any other value is false.
				if(s.equals("1")) dto.setMailVerschickt(true); else dto.setMailVerschickt(false);
				s = resultSet.getString(15);
				if(s.equals("1")) dto.setSepaErstellt(true); else dto.setSepaErstellt(false);
				l.add(dto);
			}
		} catch (SQLException e) {
			String msg = "Error in selectFromDb: " + e + " tabNummer: VERTRAGSABR";
			InvoiceHtmlBuilder.logMessage(msg);
			System.out.println(msg);
		}

		return l;
	}

	/**
	 * Overwrites all fourteen data columns of the row chosen by the record's id, bound as the
	 * fifteenth parameter.
	 */
	public static void updateVertragsabr(VertragsabrechnungDto dto) {
		try {
			PreparedStatement pstmt = Database.getConnection()
					.prepareStatement("UPDATE VERTRAGSABR SET "
							+ "nummer=?,createTimestamp=?,vertragsid=?,vertragsnummer=?,vertragsart=?,ab=?,bis=?,netto=?,brutto=?,kundenNummer=?,kundenName=?,rechnungsnummer=?,mailVerschickt=?,sepaErstellt=? "
							+ "WHERE ID_H2=?");
			pstmt.setString(1, dto.getNummer());
			pstmt.setString(2, dto.getCreateTimestamp());
			pstmt.setString(3, dto.getVertragsid());
			pstmt.setString(4, dto.getVertragsnummer());
			pstmt.setString(5, dto.getVertragsart());
			pstmt.setString(6, dto.getAb());
			pstmt.setString(7, dto.getBis());
			pstmt.setString(8, dto.getNetto().toString());
			pstmt.setString(9, dto.getBrutto().toString());
			pstmt.setString(10, dto.getKundenNummer());
			pstmt.setString(11, dto.getKundenName());
			pstmt.setString(12, dto.getRechnungsnummer());
			if(dto.isMailVerschickt()) pstmt.setString(13, "1"); else pstmt.setString(13, "0");
			if(dto.isSepaErstellt()) pstmt.setString(14, "1"); else pstmt.setString(14, "0");
			pstmt.setInt(15, dto.getIdAbrechnung());
			pstmt.executeUpdate();
		} catch (SQLException e1) {
			InvoiceHtmlBuilder.logMessage("Error in insertInDb: " + e1);
			System.out.println("Error in insertInDb: " + e1);
		}
	}
	
}
