/*
 * Holds the list of the user's own addresses, loaded from the XML store "DATA004" or, when that
 * store is missing, seeded with one default address built from translated texts. Adding and
 * removing change only memory; saveAdressen sorts the list with MeineAdresseComparator and writes
 * it back, so it must be called to keep changes. The class also carries static JDBC helpers that
 * insert, read and delete invoice position rows in DOKUMENTENPOS; these do not touch the address
 * list.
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

public class MeineAdresseManager {

    /**
     * Raw list shared with callers through getAdressen; it holds MeineAdresseDto objects.
     */
    private List adressen;
    Controller app;

    public MeineAdresseManager(Controller app) {

        this.app = app;
        // Only FileNotFoundException is handled here, so a store that exists becomes the list as
        // loaded.
        InvoiceHtmlBuilder.logMessage("DATA004 loading...");
        try {
            this.adressen = (List) XmlPersistence.loadXml("DATA004");
        } catch (FileNotFoundException ex) {
            // no stored data yet: start with a default address
            this.adressen = new ArrayList();
            // The seeded entry is marked "J" so getDefaultAdresse finds it; Zeile5 is set to an
            // empty string while every other line takes a translated text.
            MeineAdresseDto adresse = new MeineAdresseDto();
            adresse.setAdressName(app.translateId(910));
            adresse.setIsDefault("J");
            adresse.setZeile0(app.translateId(897));
            adresse.setZeile1(app.translateId(901));
            adresse.setZeile2(app.translateId(911));
            adresse.setZeile3(app.translateId(912));
            adresse.setZeile4(app.translateId(913));
            adresse.setZeile5("");
            adresse.setZeile6(app.translateId(914));
            adresse.setZeile7(app.translateId(900));
            adresse.setZeile8(app.translateId(902));
            adresse.setZeile9(app.translateId(903));
            adressen.add(adresse);
        }
    }

    /**
     * Sorting happens only here, so the in-memory order between saves is insertion order plus
     * removals.
     */
    public final void saveAdressen() {
        Collections.sort(adressen, new MeineAdresseComparator(this));
        XmlPersistence.saveXml("DATA004", adressen);
    }

    /**
     * No duplicate check and no save, so the same address can be added twice and is lost unless
     * saveAdressen runs.
     */
    public final void addAdresse(MeineAdresseDto adresse) {
        adressen.add(adresse);
    }

    public final void removeAdresse(MeineAdresseDto adresse) {
        adressen.remove(adresse);
    }

    /**
     * Exact, case-sensitive match returning the first hit or null; every stored address must have
     * a non-null name, or equals is called on null and throws.
     */
    public final MeineAdresseDto findByAdressName(String adressName) {
        for (Iterator it = adressen.iterator(); it.hasNext();) {
            MeineAdresseDto a = (MeineAdresseDto) it.next();
            if (a.getAdressName().equals(adressName)) {
                return a;
            }
        }
        return null;
    }

    public final List<MeineAdresseDto> getAdressen() {
        return adressen;
    }

    /**
     * Returns the first address flagged "J" in list order, or null if none is flagged; several
     * flagged entries are not rejected.
     */
    public final MeineAdresseDto getDefaultAdresse() {
        for (Iterator it = adressen.iterator(); it.hasNext();) {
            MeineAdresseDto adresse = (MeineAdresseDto) it.next();
            if (adresse.getIsDefault().equals("J")) {
                return adresse;
            }
        }
        return null;
    }

 /**
  * Amounts are stored as their toString text and read back with parseDbToTmbetrag_OhneException in
  * selectPositionen; an SQLException is logged and printed, not rethrown, so the caller cannot
  * tell the insert failed.
  */
 public static void insertPosition(RechnungspositionDto ret){
        try{
            PreparedStatement stmt;
            stmt=Database.getConnection().prepareStatement("INSERT INTO DOKUMENTENPOS (IDRechnung,name,kennung,preis,einheit,faktor,summe) "
                                                                                + "values (?,?,?,?,?,?,?)");
            stmt.setInt(1,ret.getIdRechnung());
            stmt.setString(2,ret.getName());
            stmt.setString(3,ret.getKennung());
            stmt.setString(4,ret.getPreis().toString());
            
            stmt.setString(5,ret.getEinheit());
            stmt.setString(6,ret.getFaktor().toString());
            stmt.setString(7,ret.getSumme().toString());
            
            stmt.executeUpdate();
        }catch(SQLException sqle){ 
            InvoiceHtmlBuilder.logMessage("Error in insertInDb: "+sqle); 
                System.out.println("Error in insertInDb: "+sqle);
        }
    }
    
    /**
     * Reads every position of every invoice with no filter or ordering; after an SQLException the
     * rows read so far are returned.
     */
    public static List selectPositionen(){
        RechnungspositionDto ret ;
        List<RechnungspositionDto> positionen= new ArrayList<RechnungspositionDto>();
        try{
            Statement stmt;
            ResultSet rs = null;
            stmt=Database.getConnection().createStatement();
            String sql = "SELECT IDRechnung,name,kennung,preis,einheit,faktor,summe FROM DOKUMENTENPOS";
            rs=stmt.executeQuery(sql);
            
            while(rs.next()) {
                ret=new RechnungspositionDto();
                ret.setIdRechnung(rs.getInt(1));
                ret.setName(rs.getString(2));
                ret.setKennung(rs.getString(3));
                ret.setPreis(TmBetrag.parseDbToTmbetrag_OhneException(rs.getString(4)));
                ret.setEinheit(rs.getString(5));
                ret.setFaktor(TmBetrag.parseDbToTmbetrag_OhneException(rs.getString(6)));
                ret.setSumme(TmBetrag.parseDbToTmbetrag_OhneException(rs.getString(7)));
                positionen.add(ret);
            }
        }catch(SQLException sqle){ 
            String msg = "Error in selectFromDb: "+sqle+" tabNummer: DOKUMENTENPOS";
            InvoiceHtmlBuilder.logMessage(msg) ;
            System.out.println(msg);
        }
        return positionen;
    }

    /**
     * Removes all positions of one invoice; an id with no rows changes nothing and raises no
     * error.
     */
    public static void deletePositionByRechnung(int idRechnung) {
        try{
            PreparedStatement stmt;
            stmt=Database.getConnection().prepareStatement("DELETE FROM DOKUMENTENPOS WHERE IDRechnung=?");
            stmt.setInt(1,idRechnung);
            stmt.executeUpdate();
        }catch(SQLException sqle){ 
            InvoiceHtmlBuilder.logMessage("Error in deleteInDb: "+sqle); 
                System.out.println("Error in deleteInDb: "+sqle); 
        }
    }
}
