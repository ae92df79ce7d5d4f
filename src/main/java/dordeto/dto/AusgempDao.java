/*
 * Keeps an in-memory list of recipient entries loaded from the database, mirrors insert, update
 * and delete on the AUSGEMP table, and re-sorts the list by first recipient line after inserts,
 * updates and the initial load. Static helpers handle the KUNDEN customer table: loadKunden
 * creates it on first use and copies customers from the XML store through insertKunde, and
 * otherwise reads them through selectKunden. SQL errors are logged and printed, not thrown, so
 * callers get no failure signal and the list and database can drift apart.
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

public class AusgempDao {
    /**
     * Left package-visible so AusgempComparator can reach its compareTexts method when the list is
     * sorted.
     */
    Controller textUtil;
    /**
     * The same list is handed out by getAusgaben, so callers see every add, remove and re-sort
     * made here.
     */
    private List ausgaben;

    public AusgempDao(Controller textUtil) {
        this.textUtil = textUtil;
        InvoiceHtmlBuilder.logMessage("DATA047 Loading...");
        this.ausgaben = Database.loadAusgemp();
        // Sorting right after loading means the list is ordered before any caller sees it.
        this.sortAusgaben();
    }

    public final void insert(AusgempDto ausgemp) {
        AusgempDto dto = ausgemp;
        try {
            // The second argument 1 is the JDBC value of Statement.RETURN_GENERATED_KEYS, without
            // which getGeneratedKeys below would not return the new ID_H2.
            PreparedStatement pStmt = Database.getConnection().prepareStatement("INSERT INTO AUSGEMP (empfaenger1,empfaenger2,strasse,plz,ort,land) values (?,?,?,?,?,?)", 1);
            pStmt.setString(1, dto.getEmpfaenger1());
            pStmt.setString(2, dto.getEmpfaenger2());
            pStmt.setString(3, dto.getStrasse());
            pStmt.setString(4, dto.getPlz());
            pStmt.setString(5, dto.getOrt());
            pStmt.setString(6, dto.getLand());
            pStmt.executeUpdate();
            ResultSet rsKey = pStmt.getGeneratedKeys();
            // The single inserted row gives exactly one key row, and its first column is written
            // back into the dto as its id.
            rsKey.next();
            dto.setId(rsKey.getInt(1));
            // Only an entry stored with its new id joins the list.
            this.ausgaben.add(ausgemp);
        }
        catch (SQLException e) {
            InvoiceHtmlBuilder.logMessage("Error in insertInDb: " + e);
            System.out.println("Error in insertInDb: " + e);
        }
        // Runs whether or not the insert succeeded; on failure the list is unchanged, so this only
        // re-sorts the existing entries.
        this.sortAusgaben();
    }

    public final void update(AusgempDto ausgemp) {
        AusgempDto dto = ausgemp;
        try {
            // The list itself is not touched; if the dto is the instance already held in the list,
            // its new values are already in memory and the re-sort below moves it if empfaenger1
            // changed.
            PreparedStatement pStmt = Database.getConnection().prepareStatement("UPDATE AUSGEMP SET empfaenger1=?,empfaenger2=?,strasse=?,plz=?,ort=?,land=? WHERE ID_H2=?");
            pStmt.setString(1, dto.getEmpfaenger1());
            pStmt.setString(2, dto.getEmpfaenger2());
            pStmt.setString(3, dto.getStrasse());
            pStmt.setString(4, dto.getPlz());
            pStmt.setString(5, dto.getOrt());
            pStmt.setString(6, dto.getLand());
            // The row is matched by the id set on insert or load; an id that matches no row
            // updates nothing and raises no error.
            pStmt.setLong(7, dto.getId());
            pStmt.executeUpdate();
        }
        catch (SQLException e) {
            InvoiceHtmlBuilder.logMessage("Error in insertInDb: " + e);
            System.out.println("Error in insertInDb: " + e);
        }
        this.sortAusgaben();
    }

    public final void delete(AusgempDto ausgemp) {
        // The entry leaves the list before the DELETE runs, so it disappears from memory even when
        // the database call fails; no re-sort is needed because removal keeps the order.
        this.ausgaben.remove(ausgemp);
        AusgempDto dto = ausgemp;
        try {
            PreparedStatement pStmt = Database.getConnection().prepareStatement("DELETE FROM AUSGEMP WHERE ID_H2=?");
            pStmt.setLong(1, dto.getId());
            pStmt.executeUpdate();
        }
        catch (SQLException e) {
            InvoiceHtmlBuilder.logMessage("Error in deleteInDb: " + e);
            System.out.println("Error in deleteInDb: " + e);
        }
    }

    public final List<AusgempDto> getAusgaben() {
        return this.ausgaben;
    }

    private void sortAusgaben() {
        Collections.sort(this.ausgaben, new AusgempComparator(this));
    }

    /**
     * Returns the first entry whose empfaenger1 and strasse both match exactly, or null when none
     * does; a null argument matches nothing because equals(null) is false.
     */
    public final AusgempDto findAusgemp(String empfaenger1, String strasse) {
        for (AusgempDto dto : (List<AusgempDto>) this.ausgaben) {
            if (!dto.getEmpfaenger1().equals(empfaenger1) || !dto.getStrasse().equals(strasse)) continue;
            return dto;
        }
        return null;
    }

    /**
     * Returns the customer list, filling a newly created KUNDEN table from the XML store the first
     * time it runs.
     */
    public static List loadKunden() {
        List result = new ArrayList();
        if (!Database.hasTable("KUNDEN")) {
            try {
                Database.getConnection().createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS KUNDEN(ID_H2 INT PRIMARY KEY AUTO_INCREMENT(1,1) NOT NULL,kundennr VARCHAR,empfaenger1 VARCHAR,empfaenger2 VARCHAR,strasse VARCHAR,plz VARCHAR,ort VARCHAR,land VARCHAR,kundenAnrede VARCHAR,kundenAnsprechpartner VARCHAR,kundenMail VARCHAR,kundenTelefon VARCHAR,notiz VARCHAR,bankInhaber VARCHAR,bankIBAN VARCHAR,bankBIC VARCHAR,bankBankname VARCHAR)");
                Database.addTable("KUNDEN");
            }
            catch (SQLException e) {
                // A failed CREATE is only logged, and the migration below still runs against
                // whatever table state exists.
                InvoiceHtmlBuilder.logMessage("Error in createTabelleIfNotExists: (KUNDEN)\n" + e);
            }
            // new table: copy the customers over from the old file store
            InvoiceHtmlBuilder.logMessage("Migration started: H2_Kunden");
            try {
                // If the XML file is missing, result stays the empty list, so nothing is inserted
                // and an empty list is returned.
                result = (List)XmlPersistence.loadXml("DATA007");
            }
            catch (FileNotFoundException e) {
                InvoiceHtmlBuilder.logMessage("Error-Migration: H2_Kunden-1");
            }
            for (KundeDto dto : (List<KundeDto>) result) {
                // Each insert writes the generated key back into the same dto, so the returned
                // list holds the migrated customers with their new ids.
                AusgempDao.insertKunde(dto);
            }
            InvoiceHtmlBuilder.logMessage("Migration is done: H2_Kunden");
        } else {
            result = AusgempDao.selectKunden();
        }
        return result;
    }

    public static void insertKunde(KundeDto kunde) {
        KundeDto dto = kunde;
        try {
            // Sixteen placeholders for every column except ID_H2, and again 1 requests the
            // generated key.
            PreparedStatement pStmt = Database.getConnection().prepareStatement("INSERT INTO KUNDEN (kundennr,empfaenger1,empfaenger2,strasse,plz,ort,land,kundenAnrede,kundenAnsprechpartner,kundenMail,kundenTelefon,notiz,bankInhaber,bankIBAN,bankBIC,bankBankname) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 1);
            pStmt.setString(1, dto.getKundennr());
            pStmt.setString(2, dto.getEmpfaenger1());
            pStmt.setString(3, dto.getEmpfaenger2());
            pStmt.setString(4, dto.getStrasse());
            pStmt.setString(5, dto.getPlz());
            pStmt.setString(6, dto.getOrt());
            pStmt.setString(7, dto.getLand());
            pStmt.setString(8, dto.getKundenAnrede());
            pStmt.setString(9, dto.getKundenAnsprechpartner());
            pStmt.setString(10, dto.getKundenMail());
            pStmt.setString(11, dto.getKundenTelefon());
            pStmt.setString(12, dto.getNotiz());
            pStmt.setString(13, dto.getBankInhaber());
            pStmt.setString(14, dto.getBankIBAN());
            pStmt.setString(15, dto.getBankBIC());
            pStmt.setString(16, dto.getBankBankname());
            pStmt.executeUpdate();
            ResultSet rsKey = pStmt.getGeneratedKeys();
            rsKey.next();
            // Fills in the id of the caller's own KundeDto object, since dto and kunde refer to
            // the same instance.
            dto.setIdKunde(rsKey.getInt(1));
        }
        catch (SQLException e) {
            InvoiceHtmlBuilder.logMessage("Error in insertInDb: " + e);
            System.out.println("Error in insertInDb: " + e);
        }
    }

    /**
     * Columns are read by position, so the order of the setters must match the SELECT list: ID_H2
     * is column 1 and bankBankname column 17.
     */
    public static List selectKunden() {
        ArrayList<KundeDto> list = new ArrayList<KundeDto>();
        try {
            Statement stmt = Database.getConnection().createStatement();
            ResultSet rs = stmt.executeQuery("SELECT ID_H2,kundennr,empfaenger1,empfaenger2,strasse,plz,ort,land,kundenAnrede,kundenAnsprechpartner,kundenMail,kundenTelefon,notiz,bankInhaber,bankIBAN,bankBIC,bankBankname FROM KUNDEN");
            while (rs.next()) {
                KundeDto dto = new KundeDto();
                dto.setIdKunde(rs.getInt(1));
                dto.setKundennr(rs.getString(2));
                dto.setEmpfaenger1(rs.getString(3));
                dto.setEmpfaenger2(rs.getString(4));
                dto.setStrasse(rs.getString(5));
                dto.setPlz(rs.getString(6));
                dto.setOrt(rs.getString(7));
                dto.setLand(rs.getString(8));
                dto.setKundenAnrede(rs.getString(9));
                dto.setKundenAnsprechpartner(rs.getString(10));
                dto.setKundenMail(rs.getString(11));
                dto.setKundenTelefon(rs.getString(12));
                dto.setNotiz(rs.getString(13));
                dto.setBankInhaber(rs.getString(14));
                dto.setBankIBAN(rs.getString(15));
                dto.setBankBIC(rs.getString(16));
                dto.setBankBankname(rs.getString(17));
                list.add(dto);
            }
        }
        catch (SQLException e) {
            // After a failure partway through, the rows read so far are still returned.
            String msg = "Error in selectFromDb: " + e + " tabNummer: KUNDEN";
            InvoiceHtmlBuilder.logMessage(msg);
            System.out.println(msg);
        }
        return list;
    }
}
