/*
 * Holds bank detail entries in a list read from the XML store and seeds one default entry when
 * that file is missing. Adding and removing entries only changes memory; save sorts the list by
 * name and writes all of it back. Lookups return the first entry with a given name or the first
 * one flagged as default. Static helpers handle the OBJEKTE table: loadObjekte creates it when
 * absent and then returns an empty list, and otherwise reads every row into an AbrechnungDto
 * through selectObjekte.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.database.Database;

public class BankdatenDao {
    /**
     * Package-visible so BankdatenComparator can sort by name; the constructor also uses it to
     * translate the seed entry's texts.
     */
    Controller textUtil;
    /**
     * The same list is returned by getBankdaten, so callers work on the live data that save writes
     * out.
     */
    private List bankdaten;

    public BankdatenDao(Controller textUtil) {
        this.textUtil = textUtil;
        InvoiceHtmlBuilder.logMessage("DATA005 loading...");
        try {
            this.bankdaten = (List)XmlPersistence.loadXml("DATA005");
        } 
        catch (FileNotFoundException e) {
            // The seed entry is flagged "J" so getDefaultBankdaten finds it; it exists only in
            // memory until save is called.
            this.bankdaten = new ArrayList();
            BankdatenDto d = new BankdatenDto();
            d.setName(textUtil.translateId(909));
            d.setIsDefault("J");
            d.setEmpfaenger(textUtil.translateId(102));
            d.setKonto("5550011");
            d.setBlz("110011");
            d.setBank(textUtil.translateId(139));
            this.bankdaten.add(d);
        }
    }

    public final void save() {
        // Sorting happens only here, so between adds and a save the list keeps insertion order.
        Collections.sort(this.bankdaten, new BankdatenComparator(this));
        XmlPersistence.saveXml("DATA005", this.bankdaten);
    }

    public final void addBankdaten(BankdatenDto newBankdaten) {
        // Nothing is persisted here; the entry is written only by the next save.
        this.bankdaten.add(newBankdaten);
    }

    public final void removeBankdaten(BankdatenDto selectedBankdaten) {
        // Removal goes by the list's equals comparison and, like adding, reaches the store only
        // through save.
        this.bankdaten.remove(selectedBankdaten);
    }

    public final BankdatenDto findBankdatenByName(String name) {
        for (BankdatenDto dto : (List<BankdatenDto>) this.bankdaten) {
            // Entries without a name are skipped, and the first name equal to the argument wins.
            if (dto.getName() == null || !dto.getName().equals(name)) continue;
            return dto;
        }
        return null;
    }

    public final List<BankdatenDto> getBankdaten() {
        return this.bankdaten;
    }

    public final BankdatenDto getDefaultBankdaten() {
        for (BankdatenDto dto : (List<BankdatenDto>) this.bankdaten) {
            // Only the exact value "J" counts as default; the first such entry is returned, and
            // null when none is flagged.
            if (!dto.getIsDefault().equals("J")) continue;
            return dto;
        }
        return null;
    }

    /**
     * Unlike loadKunden, a freshly created table is not filled from any other source, so the first
     * call returns an empty list.
     */
    public static List loadObjekte() {
        List result = new ArrayList();
        if (!Database.hasTable("OBJEKTE")) {
            try {
                Database.getConnection().createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS OBJEKTE(OBJ_ID VARCHAR PRIMARY KEY NOT NULL,OBJ_TYP VARCHAR,OBJ_CR VARCHAR,OBJ_UPD VARCHAR,OBJ_PARENT VARCHAR,OBJ_NR VARCHAR,FELD_1 VARCHAR,FELD_2 VARCHAR,FELD_3 VARCHAR,FELD_4 VARCHAR,FELD_5 VARCHAR,FELD_6 VARCHAR,FELD_7 VARCHAR,FELD_8 VARCHAR,FELD_9 VARCHAR,FELD_10 VARCHAR,FELD_11 VARCHAR,FELD_12 VARCHAR,FELD_13 VARCHAR,FELD_14 VARCHAR,FELD_15 VARCHAR,FELD_16 VARCHAR,FELD_17 VARCHAR,FELD_18 VARCHAR,FELD_19 VARCHAR,FELD_20 VARCHAR,FELD_21 VARCHAR,FELD_22 VARCHAR,FELD_23 VARCHAR,FELD_24 VARCHAR,FELD_25 VARCHAR,FELD_26 VARCHAR,FELD_27 VARCHAR,FELD_28 VARCHAR,FELD_29 VARCHAR,FELD_30 VARCHAR,FELD_31 VARCHAR,FELD_32 VARCHAR,FELD_33 VARCHAR,FELD_34 VARCHAR,FELD_35 VARCHAR,FELD_36 VARCHAR,FELD_37 VARCHAR,FELD_38 VARCHAR,FELD_39 VARCHAR,FELD_40 VARCHAR,FELD_41 VARCHAR,FELD_42 VARCHAR,FELD_43 VARCHAR,FELD_44 VARCHAR,FELD_45 VARCHAR,FELD_46 VARCHAR,FELD_47 VARCHAR,FELD_48 VARCHAR,FELD_49 VARCHAR,FELD_50 VARCHAR)");
                Database.addTable("OBJEKTE");
            }
            catch (SQLException e) {
                // A failed CREATE is only logged, and the empty list is still returned.
                InvoiceHtmlBuilder.logMessage("Error in createTabelleIfNotExists: (OBJEKTE)\n" + e);
            }
        } else {
            result = BankdatenDao.selectObjekte();
        }
        return result;
    }

    public static List selectObjekte() {
        // Columns are read by position: the six OBJ_ columns are 1 to 6, and FELD_n sits at column
        // n plus 6, so FELD_1 is 7 and FELD_50 is 56.
        ArrayList<AbrechnungDto> list = new ArrayList<AbrechnungDto>();
        try {
            Statement stmt = Database.getConnection().createStatement();
            ResultSet rs = stmt.executeQuery("SELECT OBJ_ID,OBJ_TYP,OBJ_CR,OBJ_UPD,OBJ_PARENT,OBJ_NR,FELD_1,FELD_2,FELD_3,FELD_4,FELD_5,FELD_6,FELD_7,FELD_8,FELD_9,FELD_10,FELD_11,FELD_12,FELD_13,FELD_14,FELD_15,FELD_16,FELD_17,FELD_18,FELD_19,FELD_20,FELD_21,FELD_22,FELD_23,FELD_24,FELD_25,FELD_26,FELD_27,FELD_28,FELD_29,FELD_30,FELD_31,FELD_32,FELD_33,FELD_34,FELD_35,FELD_36,FELD_37,FELD_38,FELD_39,FELD_40,FELD_41,FELD_42,FELD_43,FELD_44,FELD_45,FELD_46,FELD_47,FELD_48,FELD_49,FELD_50 FROM OBJEKTE");
            while (rs.next()) {
                AbrechnungDto objekt = new AbrechnungDto();
                objekt.setObjId(rs.getString(1));
                objekt.setObjTyp(rs.getString(2));
                objekt.setObjCr(rs.getString(3));
                objekt.setObjUpd(rs.getString(4));
                objekt.setObjParent(rs.getString(5));
                objekt.setObjNr(rs.getString(6));
                objekt.setFeld1(rs.getString(7));
                objekt.setFeld2(rs.getString(8));
                objekt.setFeld3(rs.getString(9));
                objekt.setFeld4(rs.getString(10));
                objekt.setFeld5(rs.getString(11));
                objekt.setFeld6(rs.getString(12));
                objekt.setFeld7(rs.getString(13));
                objekt.setFeld8(rs.getString(14));
                objekt.setFeld9(rs.getString(15));
                objekt.setFeld10(rs.getString(16));
                objekt.setFeld11(rs.getString(17));
                objekt.setFeld12(rs.getString(18));
                objekt.setFeld13(rs.getString(19));
                objekt.setFeld14(rs.getString(20));
                objekt.setFeld15(rs.getString(21));
                objekt.setFeld16(rs.getString(22));
                objekt.setFeld17(rs.getString(23));
                objekt.setFeld18(rs.getString(24));
                objekt.setFeld19(rs.getString(25));
                objekt.setFeld20(rs.getString(26));
                objekt.setFeld21(rs.getString(27));
                objekt.setFeld22(rs.getString(28));
                objekt.setFeld23(rs.getString(29));
                objekt.setFeld24(rs.getString(30));
                objekt.setFeld25(rs.getString(31));
                objekt.setFeld26(rs.getString(32));
                objekt.setFeld27(rs.getString(33));
                objekt.setFeld28(rs.getString(34));
                objekt.setFeld29(rs.getString(35));
                objekt.setFeld30(rs.getString(36));
                objekt.setFeld31(rs.getString(37));
                objekt.setFeld32(rs.getString(38));
                objekt.setFeld33(rs.getString(39));
                objekt.setFeld34(rs.getString(40));
                objekt.setFeld35(rs.getString(41));
                objekt.setFeld36(rs.getString(42));
                objekt.setFeld37(rs.getString(43));
                objekt.setFeld38(rs.getString(44));
                objekt.setFeld39(rs.getString(45));
                objekt.setFeld40(rs.getString(46));
                objekt.setFeld41(rs.getString(47));
                objekt.setFeld42(rs.getString(48));
                objekt.setFeld43(rs.getString(49));
                objekt.setFeld44(rs.getString(50));
                objekt.setFeld45(rs.getString(51));
                objekt.setFeld46(rs.getString(52));
                objekt.setFeld47(rs.getString(53));
                objekt.setFeld48(rs.getString(54));
                objekt.setFeld49(rs.getString(55));
                objekt.setFeld50(rs.getString(56));
                list.add(objekt);
            }
        }
        catch (SQLException e) {
            // After a failure partway through, the objects read so far are still returned.
            String msg = "Error in selectFromDb: " + e + " tabNummer: OBJEKTE";
            InvoiceHtmlBuilder.logMessage(msg);
            System.out.println(msg);
        }
        return list;
    }
}
