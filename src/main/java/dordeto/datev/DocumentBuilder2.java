/*
 * Keeps program parameters in a list read once at construction and adds new ones with their
 * generated database key. Its static code loads all documents: on first use it creates the
 * document tables and fills them from a stored XML file, and later it reads documents and
 * positions separately and joins them in memory. A document's generated key links it to its
 * positions through idRechnung, which save sets and loadAll matches again. It also writes DATEV
 * EXTF text for DatevExportDialog, reading that dialog's fields and checkboxes directly; both
 * builders start with datevHeader and end every line with CRLF.
 */
package dordeto.datev;

import java.io.FileNotFoundException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.AusgabeManager;
import dordeto.dto.DokumentDto;
import dordeto.dto.MeineAdresseManager;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;
import dordeto.dto.XmlPersistence;
import dordeto.dto.database.Database;
import dordeto.util.Helpers;

/**
 * Holds the program parameters of the DBPARAMS table (name in recipient line 1, value in recipient
 * line 2, row id in mode). The static methods create, migrate and read the document tables
 * DOKUMENTEN and DOKUMENTENPOS.
 */
public class DocumentBuilder2 {

    /**
     * Raw list whose elements findParameter casts to Database, so anything else added to it would
     * fail that cast.
     */
    private List params;
    Controller controller;

    public DocumentBuilder2(Controller controller) {
        this.controller = controller;
        // Read once here; findParameter searches only this list and never queries the table.
        params = AusgabeManager.createOrLoadParams();
    }

    /**
     * Returns the first parameter with this name, or null.
     */
    public final Database findParameter(String name) {
        // Linear search in list order, so the first match wins and a later duplicate name is never
        // returned; rows with a null name are skipped, and a null argument matches nothing because
        // equals is called on the stored name.
        for (Object o : params) {
            Database p = (Database) o;
            if (p.getRecipientLine1() != null && p.getRecipientLine1().equals(name)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Adds the parameter to the list and inserts its row; the generated key becomes its mode.
     */
    public final void addParameter(Database p) {
        // The parameter joins the list before the insert, so if the insert throws it stays in the
        // list with its old mode and the error is only logged.
        params.add(p);
        try {
            // RETURN_GENERATED_KEYS lets the auto-increment id be read back after the insert; name
            // goes to p_name and value to p_wert.
            PreparedStatement stmt = Database.getConnection().prepareStatement(
                    "INSERT INTO DBPARAMS (p_name,p_wert) values (?,?)", Statement.RETURN_GENERATED_KEYS);
            stmt.setString(1, p.getRecipientLine1());
            stmt.setString(2, p.getRecipientLine2());
            stmt.executeUpdate();
            ResultSet rs = stmt.getGeneratedKeys();
            // The key set holds the one inserted row; its first column is the new id, stored as
            // the parameter's mode.
            rs.next();
            p.setMode(rs.getInt(1));
        } catch (SQLException sqle) {
            InvoiceHtmlBuilder.logMessage("Error in insertInDb H2_Dbparam: " + sqle);
            System.out.println("Error in insertInDb H2_Dbparam: " + sqle);
        }
    }

    public final void updateParameter(Database p) {
        // Delegates the row update to AusgabeManager; the list here is not changed by this call.
        AusgabeManager.updateParam(p);
    }

    /**
     * Returns all documents with their positions. Without a DOKUMENTEN table, both tables are
     * created and the documents of the stored file DATA019 are copied in.
     */
    public static List loadAll() {
        List liste = new ArrayList();
        // The DOKUMENTEN check alone chooses between migration and normal load, so DOKUMENTENPOS
        // is created in the same branch.
        if (!Database.hasTable("DOKUMENTEN")) {
            try {
                Statement st = Database.getConnection().createStatement();
                // Every column, amounts included, is VARCHAR; save writes amounts as text and
                // selectAll parses them back.
                st.executeUpdate("CREATE TABLE IF NOT EXISTS DOKUMENTEN("
                        + "ID_H2 INT PRIMARY KEY AUTO_INCREMENT(1,1) NOT NULL,"
                        + "docArt VARCHAR,"
                        + "rechnungsart VARCHAR,"
                        + "status VARCHAR,"
                        + "docNummer VARCHAR,"
                        + "betreff VARCHAR,"
                        + "datum VARCHAR,"
                        + "logoName VARCHAR,"
                        + "logoPfad VARCHAR,"
                        + "internenotiz VARCHAR,"
                        + "rh VARCHAR,"
                        + "RHzeile0 VARCHAR,"
                        + "RHzeile1 VARCHAR,"
                        + "RHzeile2 VARCHAR,"
                        + "RHzeile3 VARCHAR,"
                        + "RHzeile4 VARCHAR,"
                        + "RHzeile5 VARCHAR,"
                        + "RHzeile6 VARCHAR,"
                        + "RHzeile7 VARCHAR,"
                        + "RHzeile8 VARCHAR,"
                        + "RHzeile9 VARCHAR,"
                        + "kundennummer VARCHAR,"
                        + "kundenName1 VARCHAR,"
                        + "kundenName2 VARCHAR,"
                        + "kundenStrasse VARCHAR,"
                        + "kundenPlz VARCHAR,"
                        + "kundenOrt VARCHAR,"
                        + "kundenLand VARCHAR,"
                        + "kundenAnrede VARCHAR,"
                        + "kundenAnsprechpartner VARCHAR,"
                        + "kundenMail VARCHAR,"
                        + "kundenTelefon VARCHAR,"
                        + "vorlage VARCHAR,"
                        + "vorlageText1 VARCHAR,"
                        + "vorlageText2 VARCHAR,"
                        + "betragNetto VARCHAR,"
                        + "betragMwstSatz VARCHAR,"
                        + "betragMwst VARCHAR,"
                        + "betragBrutto VARCHAR,"
                        + "footer VARCHAR,"
                        + "footerColAnz VARCHAR,"
                        + "footerCol1 VARCHAR,"
                        + "footerCol2 VARCHAR,"
                        + "footerCol3 VARCHAR,"
                        + "footerCol4 VARCHAR"
                        + ")");
                Database.addTable("DOKUMENTEN");
                st.executeUpdate("CREATE TABLE IF NOT EXISTS DOKUMENTENPOS("
                        + "ID_H2 INT PRIMARY KEY AUTO_INCREMENT(1,1) NOT NULL,"
                        + "IDRechnung INT,"
                        + "name VARCHAR,"
                        + "kennung VARCHAR,"
                        + "preis VARCHAR,"
                        + "einheit VARCHAR,"
                        + "faktor VARCHAR,"
                        + "summe VARCHAR"
                        + ")");
                Database.addTable("DOKUMENTENPOS");
                // Index on the column that links each position to its document.
                st.executeUpdate("CREATE INDEX IF NOT EXISTS IND_DOKUMENTENPOS ON DOKUMENTENPOS(IDRechnung)");
            } catch (SQLException ex) {
                // A failure here is only logged; the migration below still runs, and every insert
                // that then fails is logged by save.
                InvoiceHtmlBuilder.logMessage("Error in createTabelleIfNotExists: (DOKUMENTEN)\n" + ex);
            }
            InvoiceHtmlBuilder.logMessage("Migration started: H2_Dokumente");
            try {
                // The file's documents, with their positions, become the returned list.
                liste = (List) XmlPersistence.loadXml("DATA019");
            } catch (FileNotFoundException e) {
                // If the file is missing, liste stays the empty list created above and no document
                // is saved.
                InvoiceHtmlBuilder.logMessage("Error-Migration: H2_Dokumente-1");
            }
            // Each save sets the document id from its generated key, so the returned objects carry
            // their new database ids.
            for (Object element : liste) {
                save((DokumentDto) element);
            }
            InvoiceHtmlBuilder.logMessage("Migration is done: H2_Dokumente");
        } else {
            // Normal path: documents come without positions, which are then attached from one
            // position query.
            liste = selectAll();
            for (Object element : MeineAdresseManager.selectPositionen()) {
                RechnungspositionDto pos = (RechnungspositionDto) element;
                // Each position goes to the first document whose id equals its idRechnung; a
                // position with no matching document is left out, and with d documents and p
                // positions this takes up to p times d comparisons.
                for (Object element2 : liste) {
                    DokumentDto dok = (DokumentDto) element2;
                    if (pos.getIdRechnung() == dok.getIdDokument()) {
                        dok.getRechnungsPositionen().add(pos);
                        break;
                    }
                }
            }
        }
        return liste;
    }

    /**
     * Inserts one document and then its positions under the new key, which becomes the document id.
     */
    public static void save(DokumentDto dto) {
        try {
            // Forty-four placeholders in column order; setString indexes 1 to 44 below follow this
            // list, so a new column needs both a name here and a matching index.
            PreparedStatement pstmt = Database.getConnection().prepareStatement("INSERT INTO DOKUMENTEN "
                    + "(docArt,rechnungsart,status,docNummer,betreff,datum,logoName,logoPfad,internenotiz,rh,RHzeile0,RHzeile1,RHzeile2,RHzeile3,RHzeile4,RHzeile5,RHzeile6,RHzeile7,RHzeile8,RHzeile9,kundennummer,kundenName1,kundenName2,kundenStrasse,kundenPlz,kundenOrt,kundenLand,kundenAnrede,kundenAnsprechpartner,kundenMail,kundenTelefon,vorlage,vorlageText1,vorlageText2,betragNetto,betragMwstSatz,betragMwst,betragBrutto,footer,footerColAnz,footerCol1,footerCol2,footerCol3,footerCol4) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            pstmt.setString(1, dto.getDocArt());
            pstmt.setString(2, dto.getRechnungsart());
            pstmt.setString(3, dto.getStatus());
            pstmt.setString(4, dto.getDocNummer());
            pstmt.setString(5, dto.getBetreff());
            pstmt.setString(6, dto.getDatum());
            pstmt.setString(7, dto.getLogoName());
            pstmt.setString(8, dto.getLogoPfad());
            pstmt.setString(9, dto.getInternenotiz());
            pstmt.setString(10, dto.getRh());
            pstmt.setString(11, dto.getRHzeile0());
            pstmt.setString(12, dto.getRHzeile1());
            pstmt.setString(13, dto.getRHzeile2());
            pstmt.setString(14, dto.getRHzeile3());
            pstmt.setString(15, dto.getRHzeile4());
            pstmt.setString(16, dto.getRHzeile5());
            pstmt.setString(17, dto.getRHzeile6());
            pstmt.setString(18, dto.getRHzeile7());
            pstmt.setString(19, dto.getRHzeile8());
            pstmt.setString(20, dto.getRHzeile9());
            pstmt.setString(21, dto.getKundennummer());
            pstmt.setString(22, dto.getKundenName1());
            pstmt.setString(23, dto.getKundenName2());
            pstmt.setString(24, dto.getKundenStrasse());
            pstmt.setString(25, dto.getKundenPlz());
            pstmt.setString(26, dto.getKundenOrt());
            pstmt.setString(27, dto.getKundenLand());
            pstmt.setString(28, dto.getKundenAnrede());
            pstmt.setString(29, dto.getKundenAnsprechpartner());
            pstmt.setString(30, dto.getKundenMail());
            pstmt.setString(31, dto.getKundenTelefon());
            pstmt.setString(32, dto.getVorlage());
            pstmt.setString(33, dto.getVorlageText1());
            pstmt.setString(34, dto.getVorlageText2());
            // Amounts are stored as their toString text, the form selectAll reads back with
            // parseDbToTmbetrag_OhneException.
            pstmt.setString(35, dto.getBetragNetto().toString());
            pstmt.setString(36, dto.getBetragMwstSatz().toString());
            pstmt.setString(37, dto.getBetragMwst().toString());
            pstmt.setString(38, dto.getBetragBrutto().toString());
            pstmt.setString(39, dto.getFooter());
            // The footer column count is an int stored as text.
            pstmt.setString(40, "" + dto.getFooterColAnz());
            pstmt.setString(41, dto.getFooterCol1());
            pstmt.setString(42, dto.getFooterCol2());
            pstmt.setString(43, dto.getFooterCol3());
            pstmt.setString(44, dto.getFooterCol4());
            pstmt.executeUpdate();
            // The key is read only after executeUpdate; it becomes the document id and the link
            // written into each position.
            ResultSet rs = pstmt.getGeneratedKeys();
            rs.next();
            int id = rs.getInt(1);
            dto.setIdDokument(id);
            // Positions are inserted one by one after the document; if the document insert throws,
            // none of them are written.
            for (Object element : dto.getRechnungsPositionen()) {
                RechnungspositionDto pos = (RechnungspositionDto) element;
                pos.setIdRechnung(id);
                MeineAdresseManager.insertPosition(pos);
            }
        } catch (SQLException ex) {
            // Errors are logged and not rethrown, so the migration loop in loadAll goes on with
            // the next document.
            InvoiceHtmlBuilder.logMessage("Error in insertInDb H2_d: " + ex);
            System.out.println("Error in insertInDb H2_d: " + ex);
        }
    }

    /**
     * Reads every document row without its positions. On an SQL error the rows read so far are
     * returned.
     */
    private static List selectAll() {
        List result = new ArrayList();
        try {
            ResultSet rs = Database.getConnection().createStatement().executeQuery(
                    "SELECT ID_H2,docArt,rechnungsart,status,docNummer,betreff,datum,logoName,logoPfad,internenotiz,rh,RHzeile0,RHzeile1,RHzeile2,RHzeile3,RHzeile4,RHzeile5,RHzeile6,RHzeile7,RHzeile8,RHzeile9,kundennummer,kundenName1,kundenName2,kundenStrasse,kundenPlz,kundenOrt,kundenLand,kundenAnrede,kundenAnsprechpartner,kundenMail,kundenTelefon,vorlage,vorlageText1,vorlageText2,betragNetto,betragMwstSatz,betragMwst,betragBrutto,footer,footerColAnz,footerCol1,footerCol2,footerCol3,footerCol4 FROM DOKUMENTEN");
            while (rs.next()) {
                DokumentDto dto = new DokumentDto();
                // Result columns run one ahead of save's parameter indexes because ID_H2 comes
                // first: docArt is parameter 1 in save and column 2 here.
                dto.setIdDokument(rs.getInt(1));
                dto.setDocArt(rs.getString(2));
                dto.setRechnungsart(rs.getString(3));
                dto.setStatus(rs.getString(4));
                dto.setDocNummer(rs.getString(5));
                dto.setBetreff(rs.getString(6));
                dto.setDatum(rs.getString(7));
                dto.setLogoName(rs.getString(8));
                dto.setLogoPfad(rs.getString(9));
                dto.setInternenotiz(rs.getString(10));
                dto.setRh(rs.getString(11));
                dto.setRHzeile0(rs.getString(12));
                dto.setRHzeile1(rs.getString(13));
                dto.setRHzeile2(rs.getString(14));
                dto.setRHzeile3(rs.getString(15));
                dto.setRHzeile4(rs.getString(16));
                dto.setRHzeile5(rs.getString(17));
                dto.setRHzeile6(rs.getString(18));
                dto.setRHzeile7(rs.getString(19));
                dto.setRHzeile8(rs.getString(20));
                dto.setRHzeile9(rs.getString(21));
                dto.setKundennummer(rs.getString(22));
                dto.setKundenName1(rs.getString(23));
                dto.setKundenName2(rs.getString(24));
                dto.setKundenStrasse(rs.getString(25));
                dto.setKundenPlz(rs.getString(26));
                dto.setKundenOrt(rs.getString(27));
                dto.setKundenLand(rs.getString(28));
                dto.setKundenAnrede(rs.getString(29));
                dto.setKundenAnsprechpartner(rs.getString(30));
                dto.setKundenMail(rs.getString(31));
                dto.setKundenTelefon(rs.getString(32));
                dto.setVorlage(rs.getString(33));
                dto.setVorlageText1(rs.getString(34));
                dto.setVorlageText2(rs.getString(35));
                // Amount text is turned back into TmBetrag through the method whose name marks it
                // as not throwing.
                dto.setBetragNetto(TmBetrag.parseDbToTmbetrag_OhneException(rs.getString(36)));
                dto.setBetragMwstSatz(TmBetrag.parseDbToTmbetrag_OhneException(rs.getString(37)));
                dto.setBetragMwst(TmBetrag.parseDbToTmbetrag_OhneException(rs.getString(38)));
                dto.setBetragBrutto(TmBetrag.parseDbToTmbetrag_OhneException(rs.getString(39)));
                dto.setFooter(rs.getString(40));
                // The footer column count falls back to 4 through parseIntOrDefault.
                dto.setFooterColAnz(Helpers.parseIntOrDefault(rs.getString(41), 4));
                dto.setFooterCol1(rs.getString(42));
                dto.setFooterCol2(rs.getString(43));
                dto.setFooterCol3(rs.getString(44));
                dto.setFooterCol4(rs.getString(45));
                result.add(dto);
            }
        } catch (SQLException ex) {
            String s = "Error in selectFromDb: " + ex + " tabNummer: DOKUMENTEN";
            InvoiceHtmlBuilder.logMessage(s);
            System.out.println(s);
        }
        return result;
    }

    // ----- DATEV export (EXTF format), used by DatevExportDialog -----

    /**
     * Booking batch (EXTF category 21) of the invoices and expenses dated in the dialog's period:
     * an invoice books its gross amount to the revenue account of its VAT rate, an expense to its
     * expense account, each against the bank account.
     */
    public static String buildInvoiceCsv(Controller app, String timestamp, DatevExportDialog dialog) {
        // Period bounds come from the dialog's text fields, parsed in the controller's localized
        // form; datevDate writes them as yyyyMMdd into the header line.
        java.util.Date from = dordeto.ui.InvoiceHelper.parseLocalizedDate(app, dialog.fromField.getText());
        java.util.Date to = dordeto.ui.InvoiceHelper.parseLocalizedDate(app, dialog.toField.getText());
        StringBuilder csv = new StringBuilder();
        // Header line: the datevHeader fields, then period start and end, the description cut to
        // 30 characters, and the fixed trailing fields.
        csv.append(datevHeader(app, timestamp, dialog, 21, 9, "Buchungsstapel"))
            .append(";").append(datevDate(from)).append(";").append(datevDate(to)).append(";\"").append(datevText(dialog.getDescription(), 30)).append("\";;1;0\r\n");
        // Column titles; each datevBooking line fills them in this order and leaves Kurs,
        // Basis-Umsatz, its currency, BU key, Belegfeld 2 and Skonto empty.
        csv.append("Umsatz (ohne Soll/Haben-Kz);Soll/Haben-Kennzeichen;WKZ Umsatz;Kurs;Basis-Umsatz;WKZ Basis-Umsatz;Konto;"
            + "Gegenkonto (ohne BU-Schl\u00fcssel);BU-Schl\u00fcssel;Belegdatum;Belegfeld 1;Belegfeld 2;Skonto;Buchungstext\r\n");
        if (dialog.invoicesBox.isSelected()) {
            for (dordeto.dto.RechnungDto r : app.getDatabase().getRechnungService().getRechnungen()) {
                java.util.Date date = dordeto.ui.InvoiceHelper.parseDate(r.getRechnungsDatum());
                // Invoices with an unparsable date are skipped; before and after are strict, so a
                // date equal to either bound is kept.
                if (date == null || date.before(from) || date.after(to)) {
                    continue;
                }
                // Revenue account from the VAT rate: 19 gives 8400, 7 gives 8300, any other rate
                // 8200.
                String account = r.getBetragMwstSatz().istGleich(new TmBetrag(19L)) ? "8400"
                    : r.getBetragMwstSatz().istGleich(new TmBetrag(7L)) ? "8300" : "8200";
                // Invoices book 1200 as the account against the revenue account; expenses below
                // swap the pair and put their category id in the account column.
                csv.append(datevBooking(r.getBetragBrutto(), "1200", account, date, r.getRechnungsNummer(), r.getRechnungsBezeichnung()));
            }
        }
        if (dialog.expensesBox.isSelected()) {
            for (dordeto.dto.AusgabeDto a : app.getDatabase().getDataService().getAusgaben()) {
                java.util.Date date = dordeto.ui.InvoiceHelper.parseDate(a.getDatum());
                if (date == null || date.before(from) || date.after(to)) {
                    continue;
                }
                // The expense's category id is written as its account number, unchanged.
                csv.append(datevBooking(a.getBetragBrutto(), a.getKategoryId(), "1200", date, a.getQuitung(), a.getName()));
            }
        }
        return csv.toString();
    }

    /** Account labels (EXTF category 20): the expense accounts with their names. */
    public static String buildAccountCsv(Controller app, String timestamp, DatevExportDialog dialog) {
        StringBuilder csv = new StringBuilder();
        // Category 20 and version 2; this header line has no period, only empty fields around the
        // quoted name.
        csv.append(datevHeader(app, timestamp, dialog, 20, 2, "Kontenbeschriftungen")).append(";;;\"Kontenbeschriftungen\";;;\r\n");
        csv.append("Konto;Kontenbeschriftung;Sprach-ID\r\n");
        for (Object o : app.getDatabase().getPdfService().getAusgabenKonten()) {
            dordeto.dto.AusgabenKontoDto konto = (dordeto.dto.AusgabenKontoDto) o;
            // One line per expense account: its id, its name cut to 40 characters, and the
            // language code.
            csv.append(konto.getId()).append(";\"").append(datevText(konto.getName(), 40)).append("\";\"de-DE\"\r\n");
        }
        return csv.toString();
    }

    /** First fields of the EXTF header line up to the account length. */
    private static String datevHeader(Controller app, String timestamp, DatevExportDialog dialog, int category, int version, String name) {
        // Only the timestamp's digits are kept, then padded with zeros and cut to 17, so 14 digits
        // gain three zeros and 20 digits lose their last three.
        String created = timestamp.replaceAll("[^0-9]", "");
        created = (created + "000000000000000000").substring(0, 17);
        // The fiscal year start goes through datevDate, so a null date becomes an empty field.
        java.util.Date fiscalStart = dordeto.ui.InvoiceHelper.parseLocalizedDate(app, dialog.fiscalYearStartField.getText());
        // Consultant and client numbers are written as trimmed text without quotes.
        return "\"EXTF\";700;" + category + ";\"" + name + "\";" + version + ";" + created + ";;\"RE\";\"\";\"\";"
            + dialog.consultantField.getText().trim() + ";" + dialog.clientField.getText().trim() + ";" + datevDate(fiscalStart) + ";4";
    }

    private static String datevBooking(TmBetrag amount, String account, String contraAccount, java.util.Date date, String document, String text) {
        // Size and sign are split: the absolute cent value gives the digits and the sign picks the
        // flag, with zero counted as S; toCent -1234 gives 12,34 with H.
        long cents = Math.abs(amount.toCent());
        String side = amount.toCent() < 0 ? "H" : "S";
        // Only day and month are written, as four digits with leading zeros.
        String day = new java.text.SimpleDateFormat("ddMM").format(date);
        // cents / 100 is the whole part and %02d pads the rest, so 5 cents becomes 0,05; the
        // fields follow the column order of the title line.
        return cents / 100 + "," + String.format("%02d", cents % 100) + ";\"" + side + "\";\"EUR\";;;;" + account + ";" + contraAccount + ";;"
            + day + ";\"" + datevText(document, 36) + "\";;;\"" + datevText(text, 60) + "\"\r\n";
    }

    private static String datevDate(java.util.Date date) {
        // A null date yields an empty field instead of throwing.
        return date == null ? "" : new java.text.SimpleDateFormat("yyyyMMdd").format(date);
    }

    /** Text fields are quoted, so quotes are dropped; DATEV limits the length. */
    private static String datevText(String text, int max) {
        // Quotes are removed before the length check, so the limit counts the remaining
        // characters; null becomes empty.
        String t = text == null ? "" : text.replace("\"", "");
        // Longer text is cut, not rejected: 45 characters with max 40 keep the first 40.
        return t.length() > max ? t.substring(0, max) : t;
    }
}
