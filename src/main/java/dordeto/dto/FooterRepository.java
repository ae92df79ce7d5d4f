/*
 * Keeps footer records in a list that is loaded from and saved to XML under the key "DATA006", and
 * seeds one default footer from translated texts when that file is missing. The static members
 * handle contracts in the database tables VERTAEGE and VERTAEGEPOS. The first call to
 * loadContracts creates both tables and migrates the contracts stored in XML under "DATA040";
 * later calls add the abrNeueZahlstatus column if it is absent, read every contract and attach its
 * positions. insertContract, selectContracts and updateContract map a VertragDto onto the same 42
 * VARCHAR columns in the same order, storing booleans as "1"/"0" and numbers as decimal text.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.database.Database;
import dordeto.util.Helpers;

public class FooterRepository {
	
	/**
	 * Holds FooterDto objects in insertion order until save sorts them; getFooters hands out this
	 * same list, so changes made through it affect what save writes.
	 */
	private List footers;
	/**
	 * Translation source for the texts of the seeded default footer.
	 */
	Controller strings;

	/**
	 * Only a FileNotFoundException from loadXml leads to seeding, so an existing file, even one
	 * with an empty list, is used as it is.
	 */
	public FooterRepository(Controller strings) {
		this.strings = strings;
		InvoiceHtmlBuilder.logMessage("DATA006 loading...");
		try {
			footers = (List) XmlPersistence.loadXml("DATA006");
		} catch (FileNotFoundException e) {
			footers = new ArrayList();
			FooterDto dtoFooter = new FooterDto();
			dtoFooter.setName(strings.translateId(896));
			// "J" is the marker that findDefaultFooter compares against, so the seeded footer
			// becomes the default.
			dtoFooter.setIsDefault("J");
			// Each column is one string with lines joined by "\n"; columns 2 to 4 start with a
			// translated heading followed by ":" on its own line.
			dtoFooter.setCol1(strings.translateId(897) + "\n" + strings.translateId(898) + "\n" + strings.translateId(899) + "\n" + strings.translateId(900));
			dtoFooter.setCol2(strings.translateId(146)+  ":\n" + strings.translateId(897) + "\n" + strings.translateId(901) + "\n" + strings.translateId(104) + "\n" + strings.translateId(105));
			dtoFooter.setCol3(strings.translateId(150) +  ":\n" + strings.translateId(902) + "\n" + strings.translateId(903) + "\n" + strings.translateId(904) + "\n" + strings.translateId(905));
			dtoFooter.setCol4(strings.translateId(152) +  ":\n" + strings.translateId(897) + "\n" + strings.translateId(906) + "\n" + strings.translateId(907) + "\n" + strings.translateId(908));
			footers.add(dtoFooter);
		}
	}

	public final void save() {
		// Sorting happens in place, so the order seen through getFooters changes as well, before
		// the list is written back under the same key it was loaded from.
		Collections.sort(footers, new FooterNameComparator(this));
		XmlPersistence.saveXml("DATA006", footers);
		
	}

	/**
	 * Names are not checked for duplicates; with two footers of the same name, findFooterByName
	 * returns whichever comes first in the list.
	 */
	public final void addFooter(FooterDto dtoFooter) {
		footers.add(dtoFooter);
		
	}

	/**
	 * Removes the first element that equals the given object, and does nothing if none matches.
	 */
	public final void removeFooter(FooterDto dtoFooter) {
		footers.remove(dtoFooter);
	}

	/**
	 * Footers with a null name are skipped, and a null argument never matches because equals(null)
	 * is false.
	 */
	public final FooterDto findFooterByName(String name) {
		for (Object o : footers) {
			FooterDto dto = (FooterDto) o;
			if (dto.getName() != null && dto.getName().equals(name)) {
				return dto;
			}
		}
		return null;
	}

	/**
	 * Returns the field itself, not a copy, through an unchecked conversion from the raw list.
	 */
	public final List<FooterDto> getFooters() {
		return footers;
	}

	/**
	 * Expects every footer ahead of the first default in the list to have a non-null isDefault
	 * value, because equals is called on it directly; returns null when no footer holds "J".
	 */
	public final FooterDto findDefaultFooter() {
		for (Object o : footers) {
			FooterDto dto = (FooterDto) o;
			if (dto.getIsDefault().equals("J")) {
				return dto;
			}
		}
		return null;
	}

	/**
	 * Returns the contracts either as migrated from XML, on a first run, or as read back from the
	 * database with their positions attached.
	 */
	public static List loadContracts() {
		
		List vertraege = new ArrayList();
		// A missing VERTAEGE table is treated as the first run: create the tables, then migrate.
		if (!Database.hasTable("VERTAEGE")) {
			//1. create table
			try {
				Statement stmt = Database.getConnection().createStatement();
			
				// ID_H2 is the auto-increment key, starting at 1 with step 1; every business
				// column is VARCHAR, so booleans and numbers are written as text.
				String sqlCreate = "CREATE TABLE IF NOT EXISTS VERTAEGE" +
				"(ID_H2 INT PRIMARY KEY AUTO_INCREMENT(1,1) NOT NULL,"
				+"id VARCHAR,vertragsart VARCHAR,nummer VARCHAR,dtBeginn VARCHAR,dtEnde VARCHAR,dtLast VARCHAR,dtNext VARCHAR,abrVorbeginn VARCHAR,abrFreq VARCHAR,abrNeueRechnung VARCHAR,"
				+ "abrNeueRart VARCHAR,abrNeueMail VARCHAR,abrNeueLastschrift VARCHAR,dauerAnz VARCHAR,dauerEinheit VARCHAR,autoVerl VARCHAR,status VARCHAR,kuendVormerken VARCHAR,dtKuendZum VARCHAR,kuendGrund VARCHAR,"
				+ "betragNetto VARCHAR,betragSatz VARCHAR,betragUst VARCHAR,betragBrutto VARCHAR,kundenNr VARCHAR,kundenEmp1 VARCHAR,kundenEmp2 VARCHAR,kundenStr VARCHAR,kundenPlz VARCHAR,kundenOrt VARCHAR,"
				+ "kundenLand VARCHAR,kundenAnrede VARCHAR,kundenAnsprechpartner VARCHAR,kundenMail VARCHAR,kundenTel VARCHAR,kundenKontoinhaber VARCHAR,kundenIban VARCHAR,kundenBic VARCHAR,kundenBank VARCHAR,kundenMandant VARCHAR,"
				+ "kundenUnterschrift VARCHAR,abrNeueZahlstatus VARCHAR)";
			
				stmt.executeUpdate(sqlCreate);
				Database.addTable("VERTAEGE");
				
			} catch (SQLException e) {
					 InvoiceHtmlBuilder.logMessage("Error in createTabelleIfNotExists: (VERTAEGE)\n" + e);
			}
			
			//create subtable
			try {
				Statement stmt = Database.getConnection().createStatement();
				
				String sqlCreate = "CREATE TABLE IF NOT EXISTS VERTAEGEPOS"
						+ "(ID_H2 INT PRIMARY KEY AUTO_INCREMENT(1,1) NOT NULL,IDVertrag INT,name VARCHAR,kennung VARCHAR,preis VARCHAR,einheit VARCHAR,faktor VARCHAR,summe VARCHAR,dtAb VARCHAR,dtBis VARCHAR)";
				
				stmt.executeUpdate(sqlCreate);
				Database.addTable("VERTAEGEPOS");
				
				// Indexes the foreign key IDVertrag, the column by which positions are attached to
				// their contract.
				sqlCreate = "CREATE INDEX IF NOT EXISTS IND_VERTAEGEPOS ON VERTAEGEPOS(IDVertrag)";
				stmt.executeUpdate(sqlCreate);

				
			} catch (SQLException e) {
					 InvoiceHtmlBuilder.logMessage("Error in createTabelleIfNotExists: (VERTAEGEPOS)\n" + e);
			}
			
			//2. read data fm xml, insert rows in the new database
			InvoiceHtmlBuilder.logMessage("Migration started: H2_Rechnungen");
			try {
				// If the XML file is missing, vertraege stays the empty list created above, so the
				// tables exist but hold no rows.
				vertraege = (List)XmlPersistence.loadXml("DATA040");
				
			} catch (FileNotFoundException e) {
				InvoiceHtmlBuilder.logMessage("Error-Migration: H2_Rechnungen-1");
			}
			
			//Datensätze einfügen, ID setzen
			VertragDto dto;
		    // insertContract gives each migrated dto its new ID_H2 value and stores its positions
		    // under that key, so the returned list already carries database ids.
		    for (Object r : vertraege) {
		    	dto = (VertragDto) r;
		    	insertContract(dto);
			}
		    InvoiceHtmlBuilder.logMessage("Migration is done: H2_Rechnungen");
		} else {
			//prüfe, ob column exist 
			if (!columnExists("abrNeueZahlstatus")) {
				
				String col = "abrNeueZahlstatus VARCHAR";
				try {
					Statement stmt = Database.getConnection().createStatement();
					
					stmt.executeUpdate("ALTER TABLE VERTAEGE ADD " + col);
				
					Database.addTable("VERTAEGE");
					
				} catch (SQLException e) {
						 InvoiceHtmlBuilder.logMessage("Error in addColumn: (VERTAEGE)\n" + e);
				}
			}
			
			//1. read VERTAEGE
			vertraege = selectContracts();
			//2. read VERTAEGE-POS and attach them to their contracts
			VertragsposDto dtoPos;
			// Positions are read separately and matched in a nested loop, e.g. 3 contracts and 10
			// positions take at most 30 comparisons; each position goes to the first contract with
			// an equal id, and positions with no matching contract are dropped.
			List vertragspos = KundeDao.loadAllVertragspos();
			
			 for (Object r : vertragspos) {
				 	dtoPos = (VertragsposDto) r;
				 	for (Object v : vertraege) {
				 		VertragDto dto = (VertragDto) v;
				 		if (dtoPos.getIdVertrag() == dto.getIdVertrag()) {
				 			dto.getPositionen().add(dtoPos);
				 			break;
				 		}
				 	}
			 }
		}
				
		return vertraege;
	}
	
	/**
	 * Probes the column by selecting it: any SQLException, including a missing table, counts as
	 * absent, and a successful query counts as present even with zero rows.
	 */
	private static boolean columnExists(String col) {
        try {
            Statement stmt = Database.getConnection().createStatement();
            ResultSet rs = stmt.executeQuery("SELECT " + col + " FROM VERTAEGE");
            while (rs.next()) {
            }
        } catch (SQLException ex) {
            return false;
        } 
        
        return true;
    }
	
	/**
	 * Inserts one contract and then its positions, which are tied to the newly generated key;
	 * parameter n binds the n-th column in the list below.
	 */
	public static void insertContract(VertragDto rechnungObj) {

	      // H2 sqlTable-Name
	      String sqlTable = "VERTAEGE";
	      try {
	         
	    	  String sqlInsert = "INSERT INTO " + sqlTable
			  		+ " (id,vertragsart,nummer,dtBeginn,dtEnde,dtLast,dtNext,abrVorbeginn,abrFreq,abrNeueRechnung,abrNeueRart,abrNeueMail,abrNeueLastschrift,dauerAnz,dauerEinheit,autoVerl,status,kuendVormerken,dtKuendZum,kuendGrund,betragNetto,betragSatz,betragUst,betragBrutto,kundenNr,kundenEmp1,kundenEmp2,kundenStr,kundenPlz,"
			  		+ "kundenOrt,kundenLand,kundenAnrede,kundenAnsprechpartner,kundenMail,kundenTel,kundenKontoinhaber,kundenIban,kundenBic,kundenBank,kundenMandant,kundenUnterschrift,abrNeueZahlstatus) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
	                  		+ "?,?,?,?,?,?,?,?,?,?,?,?,?)";

			 // RETURN_GENERATED_KEYS is requested so that the auto-increment ID_H2 of the new row
			 // can be read back after executeUpdate.
			 PreparedStatement dbPst = Database.getConnection().prepareStatement(sqlInsert, Statement.RETURN_GENERATED_KEYS);
			 
	         dbPst.setString(1, rechnungObj.getId());
	         dbPst.setString(2, rechnungObj.getVertragsart());
	         dbPst.setString(3, rechnungObj.getNummer());
	        
	        
	         dbPst.setString(4, rechnungObj.getDtBeginn());
	         dbPst.setString(5, rechnungObj.getDtEnde());
	     
	         dbPst.setString(6, rechnungObj.getDtLast());
	         dbPst.setString(7, rechnungObj.getDtNext());
	       
	    
	         // Booleans are stored as "1" or "0"; selectContracts turns only "1" back into true.
	         if (rechnungObj.isAbrVorbeginn()) {
	        	 dbPst.setString(8, "1");
	         } else {
	        	 dbPst.setString(8, "0");
	         }
	         // Integers are written as decimal text, e.g. abrFreq 12 becomes "12", which
	         // selectContracts parses back with 0 as the fallback.
	         dbPst.setString(9, "" + rechnungObj.getAbrFreq());
	    
	         if (rechnungObj.isAbrNeueRechnung()) {
	        	 dbPst.setString(10, "1");
	         } else {
	        	 dbPst.setString(10, "0");
	         }
	         dbPst.setString(11, rechnungObj.getAbrNeueRart());
	       
	         if (rechnungObj.isAbrNeueMail()) {
	        	 dbPst.setString(12, "1");
	         } else {
	        	 dbPst.setString(12, "0");
	         }
	         if (rechnungObj.isAbrNeueLastschrift()) {
	        	 dbPst.setString(13, "1");
	         } else {
	        	 dbPst.setString(13, "0");
	         }
	         dbPst.setString(14, rechnungObj.getDauerAnz());
	         dbPst.setString(15, "" + rechnungObj.getDauerEinheit());
	         
	         if (rechnungObj.isAutoVerl()) {
	        	 dbPst.setString(16, "1");
	         } else {
	        	 dbPst.setString(16, "0");
	         }
	         
	         dbPst.setString(17, "" + rechnungObj.getStatus());
	       
	         if (rechnungObj.isKuendVormerken()) {
	        	 dbPst.setString(18, "1");
	         } else {
	        	 dbPst.setString(18, "0");
	         }
	         dbPst.setString(19, rechnungObj.getDtKuendZum());
	         dbPst.setString(20, rechnungObj.getKuendGrund());
	         dbPst.setString(21, rechnungObj.getBetragNetto());
	         dbPst.setString(22, rechnungObj.getBetragSatz());
	         dbPst.setString(23, rechnungObj.getBetragUst());
	         dbPst.setString(24, rechnungObj.getBetragBrutto());
	         dbPst.setString(25, rechnungObj.getKundenNr());
	         dbPst.setString(26, rechnungObj.getKundenEmp1());		       
	         dbPst.setString(27, rechnungObj.getKundenEmp2());
	         dbPst.setString(28, rechnungObj.getKundenStr());
	         dbPst.setString(29, rechnungObj.getKundenPlz());
	         dbPst.setString(30, rechnungObj.getKundenOrt());
	         dbPst.setString(31, rechnungObj.getKundenLand());
	         dbPst.setString(32, rechnungObj.getKundenAnrede());		       
	         dbPst.setString(33, rechnungObj.getKundenAnsprechpartner());
	         dbPst.setString(34, rechnungObj.getKundenMail());
	         dbPst.setString(35, rechnungObj.getKundenTel());
	         dbPst.setString(36, rechnungObj.getKundenKontoinhaber());
	         dbPst.setString(37, rechnungObj.getKundenIban());
	         dbPst.setString(38, rechnungObj.getKundenBic());
	         dbPst.setString(39, rechnungObj.getKundenBank());
	         dbPst.setString(40, rechnungObj.getKundenMandant());
	         dbPst.setString(41, rechnungObj.getKundenUnterschrift());
	         dbPst.setString(42, rechnungObj.getAbrNeueZahlstatus());
	         
	         dbPst.executeUpdate();
	         ResultSet rs = dbPst.getGeneratedKeys();
	         
	         // Expects exactly one generated key row for the single inserted row.
	         rs.next();
	         int id = rs.getInt(1);
	         
	         // The new key is written into the dto and into every position before each position is
	         // inserted, so all positions point at this contract.
	         rechnungObj.setIdVertrag(id);
	         
	         VertragsposDto pos;
	         for (Object position : rechnungObj.getPositionen()) {
	        	 pos = (VertragsposDto) position;
	        	 pos.setIdVertrag(id);
	        	 KundeDao.insertVertragspos(pos);
	         }
	      } catch (SQLException e) {
	    	  InvoiceHtmlBuilder.logMessage("Error in insertInDb: " + e);
		      System.out.println("Error in insertInDb: " + e);
	      }
	   }
	
	/**
	 * Reads every contract row without its positions; loadContracts attaches those afterwards.
	 */
	public static List selectContracts() {

	      List vertraege = new ArrayList();
	    
	      String sqlTab = "VERTAEGE";
	      try {
	         Statement stmt = Database.getConnection().createStatement();
	        
	         // Column 1 is ID_H2, so every result index is one higher than the matching insert
	         // parameter, e.g. abrVorbeginn is parameter 8 but column 9.
	         ResultSet rs = stmt.executeQuery("SELECT ID_H2,id,vertragsart,nummer,dtBeginn,dtEnde,dtLast,dtNext,abrVorbeginn,abrFreq,abrNeueRechnung,abrNeueRart,abrNeueMail,abrNeueLastschrift,dauerAnz,dauerEinheit,autoVerl,status,kuendVormerken,dtKuendZum,kuendGrund,betragNetto,"
	         		+ "betragSatz,betragUst,betragBrutto,kundenNr,kundenEmp1,kundenEmp2,kundenStr,kundenPlz,kundenOrt,kundenLand,kundenAnrede,kundenAnsprechpartner,kundenMail,kundenTel,kundenKontoinhaber,kundenIban,kundenBic,kundenBank,kundenMandant,kundenUnterschrift,abrNeueZahlstatus FROM " + sqlTab);
	        		
	         VertragDto vertehr;
	         
	         while (rs.next()) {
	        	 vertehr = new VertragDto();
	        	 vertehr.setIdVertrag(rs.getInt(1));
	        	 vertehr.setId(rs.getString(2));
	        	 vertehr.setVertragsart(rs.getString(3));
	        	 vertehr.setNummer(rs.getString(4));
	        	
	        	
	        	 vertehr.setDtBeginn(rs.getString(5));
	        	 vertehr.setDtEnde(rs.getString(6));
	        	
	        	 vertehr.setDtLast(rs.getString(7));
	        	 vertehr.setDtNext(rs.getString(8));
	        	
	        	 // Flag columns must be non-null here, since equals is called on the value
	        	 // directly; any value other than "1" gives false.
	        	 if (rs.getString(9).equals("1")) {
	        		 vertehr.setAbrVorbeginn(true);
	        	 } else {
	        		 vertehr.setAbrVorbeginn(false);
	        	 }
	        	 // Numeric columns go through Helpers.parseIntOrDefault with 0 as the default
	        	 // value.
	        	 vertehr.setAbrFreq(Helpers.parseIntOrDefault(rs.getString(10), 0));
	        	 if (rs.getString(11).equals("1")) {
	        		 vertehr.setAbrNeueRechnung(true);
	        	 } else {
	        		 vertehr.setAbrNeueRechnung(false);
	        	 }
	        	 vertehr.setAbrNeueRart(rs.getString(12));
	        	
	        	 if (rs.getString(13).equals("1")) {
	        		 vertehr.setAbrNeueMail(true);
	        	 } else {
	        		 vertehr.setAbrNeueMail(false);
	        	 }
	        	 if (rs.getString(14).equals("1")) {
	        		 vertehr.setAbrNeueLastschrift(true);
	        	 } else {
	        		 vertehr.setAbrNeueLastschrift(false);
	        	 }
	        	 vertehr.setDauerAnz(rs.getString(15));
	        	 vertehr.setDauerEinheit(Helpers.parseIntOrDefault(rs.getString(16), 0));
	        	 if (rs.getString(17).equals("1")) {
	        		 vertehr.setAutoVerl(true);
	        	 } else {
	        		 vertehr.setAutoVerl(false);
	        	 }
	        	 vertehr.setStatus(Helpers.parseIntOrDefault(rs.getString(18), 0));
	        	 if (rs.getString(19).equals("1")) {
	        		 vertehr.setKuendVormerken(true);
	        	 } else {
	        		 vertehr.setKuendVormerken(false);
	        	 }
	        	 vertehr.setDtKuendZum(rs.getString(20));
	        	 vertehr.setKuendGrund(rs.getString(21));
	        	 vertehr.setBetragNetto(rs.getString(22));
	        	 vertehr.setBetragSatz(rs.getString(23));
	        	 vertehr.setBetragUst(rs.getString(24));
	        	 vertehr.setBetragBrutto(rs.getString(25));
	        	 vertehr.setKundenNr(rs.getString(26));
	        	 vertehr.setKundenEmp1(rs.getString(27));
	        	 vertehr.setKundenEmp2(rs.getString(28));
	        	 vertehr.setKundenStr(rs.getString(29));
	        	 vertehr.setKundenPlz(rs.getString(30));
	        	 vertehr.setKundenOrt(rs.getString(31));
	        	 vertehr.setKundenLand(rs.getString(32));
	        	 vertehr.setKundenAnrede(rs.getString(33));
	        	 vertehr.setKundenAnsprechpartner(rs.getString(34));
	        	 vertehr.setKundenMail(rs.getString(35));
	        	 vertehr.setKundenTel(rs.getString(36));
	        	 vertehr.setKundenKontoinhaber(rs.getString(37));
	        	 vertehr.setKundenIban(rs.getString(38));
	        	 vertehr.setKundenBic(rs.getString(39));
	        	 vertehr.setKundenBank(rs.getString(40));
	        	 vertehr.setKundenMandant(rs.getString(41));
	        	 vertehr.setKundenUnterschrift(rs.getString(42));
	        	 vertehr.setAbrNeueZahlstatus(rs.getString(43));
	        	
		         vertraege.add(vertehr);
		     } 
	      } catch (SQLException e) {
	    	  InvoiceHtmlBuilder.logMessage("Error in selectFromDb: " + e + " tabNummer: " + sqlTab);
		      System.out.println("Error in selectFromDb: " + e + " tabNummer: " + sqlTab);
	      }

	      return vertraege;
	}
	
	/**
	 * Rewrites all 42 columns of the row whose ID_H2 equals the contract's idVertrag, then
	 * replaces its positions wholesale.
	 */
	public static void updateContract(VertragDto contract) {
	      String sqlTable = "VERTAEGE";
	   
	      String sqlInsert = "UPDATE " + sqlTable + " SET id=?,vertragsart=?,nummer=?,dtBeginn=?,dtEnde=?,dtLast=?,dtNext=?,"
	      		+ "abrVorbeginn=?,abrFreq=?,abrNeueRechnung=?,abrNeueRart=?,abrNeueMail=?,abrNeueLastschrift=?,"
	      		+ "dauerAnz=?,dauerEinheit=?,autoVerl=?,status=?,kuendVormerken=?,dtKuendZum=?,kuendGrund=?,betragNetto=?,betragSatz=?,betragUst=?,betragBrutto=?,"
	      		+ "kundenNr=?,kundenEmp1=?,kundenEmp2=?,kundenStr=?,kundenPlz=?,kundenOrt=?,kundenLand=?,kundenAnrede=?,kundenAnsprechpartner=?,kundenMail=?,kundenTel=?,"
	      		+ "kundenKontoinhaber=?,kundenIban=?,kundenBic=?,kundenBank=?,kundenMandant=?,kundenUnterschrift=?,abrNeueZahlstatus=? WHERE ID_H2=?";

		      try {
		        
				 PreparedStatement dbPst = Database.getConnection().prepareStatement(sqlInsert);
		       
				 dbPst.setString(1, contract.getId());
				 dbPst.setString(2, contract.getVertragsart());
				 dbPst.setString(3, contract.getNummer());
				  
				  dbPst.setString(4, contract.getDtBeginn());
				  dbPst.setString(5, contract.getDtEnde());
				 
				  dbPst.setString(6, contract.getDtLast());
				  dbPst.setString(7, contract.getDtNext());
				  if (contract.isAbrVorbeginn()) {
			        	 dbPst.setString(8, "1");
			         } else {
			        	 dbPst.setString(8, "0");
			         }
				  dbPst.setString(9, "" + contract.getAbrFreq());
				  if (contract.isAbrNeueRechnung()) {
			        	 dbPst.setString(10, "1");
			         } else {
			        	 dbPst.setString(10, "0");
			         }
				  dbPst.setString(11, contract.getAbrNeueRart());
				  if (contract.isAbrNeueMail()) {
			        	 dbPst.setString(12, "1");
			         } else {
			        	 dbPst.setString(12, "0");
			         }
				  if (contract.isAbrNeueLastschrift()) {
			        	 dbPst.setString(13, "1");
			         } else {
			        	 dbPst.setString(13, "0");
			         }
				  dbPst.setString(14, contract.getDauerAnz());
				  dbPst.setString(15, "" + contract.getDauerEinheit());
				  if (contract.isAutoVerl()) {
			        	 dbPst.setString(16, "1");
			         } else {
			        	 dbPst.setString(16, "0");
			         }
				  dbPst.setString(17, "" + contract.getStatus());
				  if (contract.isKuendVormerken()) {
			        	 dbPst.setString(18, "1");
			         } else {
			        	 dbPst.setString(18, "0");
			         }
				  dbPst.setString(19, contract.getDtKuendZum());
				  dbPst.setString(20, contract.getKuendGrund());
				  dbPst.setString(21, contract.getBetragNetto());
				  dbPst.setString(22, contract.getBetragSatz());
				  dbPst.setString(23, contract.getBetragUst());
				  dbPst.setString(24, contract.getBetragBrutto());
				  dbPst.setString(25, contract.getKundenNr());
				  dbPst.setString(26, contract.getKundenEmp1());
				  dbPst.setString(27, contract.getKundenEmp2());
				  dbPst.setString(28, contract.getKundenStr());
				  dbPst.setString(29, contract.getKundenPlz());
				  dbPst.setString(30, contract.getKundenOrt());
				  dbPst.setString(31, contract.getKundenLand());
				  dbPst.setString(32, contract.getKundenAnrede());
				  dbPst.setString(33, contract.getKundenAnsprechpartner());
				  dbPst.setString(34, contract.getKundenMail());
				  dbPst.setString(35, contract.getKundenTel());
				  dbPst.setString(36, contract.getKundenKontoinhaber());
				  dbPst.setString(37, contract.getKundenIban());
				  dbPst.setString(38, contract.getKundenBic());
				  dbPst.setString(39, contract.getKundenBank());
				  dbPst.setString(40, contract.getKundenMandant());
				  dbPst.setString(41, contract.getKundenUnterschrift());
				  dbPst.setString(42, contract.getAbrNeueZahlstatus());
				  
			    // where = H2-ID
				dbPst.setInt(43, contract.getIdVertrag());
				 
			    dbPst.executeUpdate();
			    
			    //VERTAEGEPOS: alle mit dem Index löschen und dann neu eintragen
			    KundeDao.deleteVertragspos(contract.getIdVertrag());
			    
			    VertragsposDto pos;
		         for (Object position : contract.getPositionen()) {
		        	 pos = (VertragsposDto) position;
		        	 // Each position is stamped with the contract key before insertion, so
		        	 // positions added to the dto after it was loaded are linked as well.
		        	 pos.setIdVertrag(contract.getIdVertrag());
		        	 KundeDao.insertVertragspos(pos);
		         }
				
				
			} catch (SQLException e) {
				InvoiceHtmlBuilder.logMessage("Error in insertInDb: " + e);
				System.out.println("Error in insertInDb: " + e);
			}
		
	   }
}
