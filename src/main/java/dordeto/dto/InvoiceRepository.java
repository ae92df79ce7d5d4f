/*
 * Keeps an in-memory list of OptionItem file entries, loaded through Abschreibung.loadDateien and
 * kept sorted by the date held in each item's description, and mirrors inserts, updates and
 * deletes into the DATEIEN table. An item's sort order field carries its database key ID_H2:
 * insertInvoice fills it from the generated key, and updateInvoice, deleteInvoice and findById
 * rely on it. The static queryInvoices creates RECHNUNGEN and RECHNUNGENPOS on first use and
 * migrates invoices from the XML store DATA003 through insertInvoiceRow; on later runs it adds a
 * missing column, then reads invoices with loadInvoices and attaches positions from
 * UnitRepository.loadPositions. SQL failures are logged rather than thrown, so callers can get
 * partial or empty results.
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
import dordeto.abschreibung.Abschreibung;
import dordeto.dto.database.Database;
import dordeto.util.Helpers;

/**
 * Repository of the stored file entries. The static methods create, migrate
 * and read the invoice tables.
 */
public class InvoiceRepository
{

    /**
     * The live list handed out by getInvoices. The constructor, insertInvoice and updateInvoice
     * sort it with InvoiceComparator. deleteInvoice only removes an entry, which leaves the
     * remaining order intact.
     */
    private List invoices;
    /**
     * Package-private so that InvoiceComparator can reach it through the repository it is given.
     */
    Controller context;

    /**
     * Loads all stored entries and sorts them once, so getInvoices returns date order straight
     * after construction.
     */
    public InvoiceRepository(Controller pContext)
    {
        context = pContext;
        invoices = Abschreibung.loadDateien();
        sortInvoices();
    }

    public final void insertInvoice(OptionItem pBill)
    {
        // The item joins the list before the database insert. If the insert fails, it stays in
        // memory without a sort order taken from a generated key.
        invoices.add(pBill);
        OptionItem lBill = pBill;
        try
        {
            // Column mapping: fk gets getId, bezeichnung gets getLabel, pfad gets getShortName and
            // datum gets getDescription. Generated keys are requested so that the new ID_H2 can be
            // read back afterwards.
            PreparedStatement pstmt = Database.getConnection().prepareStatement("INSERT INTO DATEIEN (fk,bezeichnung,pfad,datum) values (?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            pstmt.setInt(1, lBill.getId());
            pstmt.setString(2, lBill.getLabel());
            pstmt.setString(3, lBill.getShortName());
            pstmt.setString(4, lBill.getDescription());
            pstmt.executeUpdate();
            ResultSet rs = pstmt.getGeneratedKeys();
            // Moves to the single generated-key row, whose first column is the new ID_H2. It is
            // stored as the item's sort order, the key that updateInvoice, deleteInvoice and
            // findById use. If no key row comes back, getInt throws an SQLException, which lands
            // in the handler below.
            rs.next();
            lBill.setSortOrder(rs.getInt(1));
        } catch (SQLException ex)
        {
            // Failures are logged and printed but not rethrown, and the list is still resorted
            // afterwards.
            String s = "Error in insertInDb: " + ex;
            InvoiceHtmlBuilder.logMessage(s);
            System.out.println(s);
        }
        // Resorts because the new item's description date can place it anywhere in the list.
        sortInvoices();
    }

    public final void updateInvoice(OptionItem pBill)
    {
        OptionItem lBill = pBill;
        try
        {

            // Uses the same column mapping as insertInvoice. The row is selected by getSortOrder
            // as ID_H2, so an item whose sort order does not hold a stored key updates no row.
            PreparedStatement pstmt = Database.getConnection().prepareStatement("UPDATE DATEIEN SET fk=?,bezeichnung=?,pfad=?,datum=? WHERE ID_H2=?");
            pstmt.setInt(1, lBill.getId());
            pstmt.setString(2, lBill.getLabel());
            pstmt.setString(3, lBill.getShortName());
            pstmt.setString(4, lBill.getDescription());
            pstmt.setInt(5, lBill.getSortOrder());
            pstmt.executeUpdate();

        } catch (SQLException ex)
        {
            String s = "Error in insertInDb: " + ex;
            InvoiceHtmlBuilder.logMessage(s);
            System.out.println(s);
        }
        // The item is not added to the list here; it is expected to be there already. The resort
        // is needed because an edited description can move it.
        sortInvoices();

    }

    public final void deleteInvoice(OptionItem pBill)
    {
        // List.remove drops the first element equal to the argument. This happens before the
        // database delete and whatever its outcome.
        invoices.remove(pBill);
        OptionItem lBill = pBill;
        try
        {

            PreparedStatement pstmt = Database.getConnection().prepareStatement("DELETE FROM DATEIEN WHERE ID_H2=?");
            // Deletes by the sort order, which holds the ID_H2 read back in insertInvoice.
            pstmt.setInt(1, lBill.getSortOrder());
            pstmt.executeUpdate();

        } catch (SQLException ex)
        {
            String s = "Error in deleteInDb: " + ex;
            InvoiceHtmlBuilder.logMessage(s);
            System.out.println(s);
        }
    }

    public final List<OptionItem> getInvoices()
    {
        // Returns the shared list itself, so callers see later inserts, deletes and resorts.
        return invoices;
    }

    private void sortInvoices()
    {
        Collections.sort(invoices, new InvoiceComparator(this));
    }

    public final OptionItem findById(String pIdAsString)
    {
        // Passes -1 as the fallback value for input that cannot be parsed. For example, "12"
        // matches the item whose sort order is 12.
        int id = Helpers.parseIntOrDefault(pIdAsString, -1);
        // Linear scan that returns the first item whose sort order equals the id, or null when
        // none matches.
        for (final Object invoice : invoices)
        {
            OptionItem item = (OptionItem) invoice;
            if (item.getSortOrder() == id)
            {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns a list of RechnungDto. On a first run the list is the migrated XML data; on later
     * runs it is the database contents with positions attached.
     */
    public static List queryInvoices()
    {
        List liste = new ArrayList();

        // The missing-table branch creates both tables and migrates. The other branch upgrades the
        // existing table and loads from it.
        if (Database.hasTable("RECHNUNGEN") == false)
        {

            try
            {
                final Statement st = Database.getConnection().createStatement();
                // Every data column is VARCHAR, so amounts and counts are stored as text. ID_H2
                // auto-increments, starting at 1 in steps of 1, and supplies the generated key
                // read in insertInvoiceRow.
                st.executeUpdate("CREATE TABLE IF NOT EXISTS RECHNUNGEN("
                        + "ID_H2 INT PRIMARY KEY AUTO_INCREMENT(1,1) NOT NULL,"
                        + "rechnungsBezeichnung VARCHAR,"
                        + "rechnungsNummer VARCHAR,"
                        + "rechnungsDatum VARCHAR,"
                        + "rechnungsLeistungAb VARCHAR,"
                        + "rechnungsLeistungBis VARCHAR,"
                        + "rechnungsZahlungsstatus VARCHAR,"
                        + "rechnungsZahlenBis VARCHAR,"
                        + "rechnungsZahlvorschlag   VARCHAR,"
                        + "rechnungsBezahltam   VARCHAR,"
                        + "logoName   VARCHAR,"
                        + "logoPfad   VARCHAR,"
                        + "rechnungsInternenotiz   VARCHAR,"
                        + "rh   VARCHAR,"
                        + "RHzeile0   VARCHAR,"
                        + "RHzeile1   VARCHAR,"
                        + "RHzeile2   VARCHAR,"
                        + "RHzeile3   VARCHAR,"
                        + "RHzeile4   VARCHAR,"
                        + "RHzeile5   VARCHAR,"
                        + "RHzeile6   VARCHAR,"
                        + "RHzeile7   VARCHAR,"
                        + "RHzeile8   VARCHAR,"
                        + "RHzeile9   VARCHAR,"
                        + "kundennummer   VARCHAR,"
                        + "kundenName1   VARCHAR,"
                        + "kundenName2   VARCHAR,"
                        + "kundenStrasse   VARCHAR,"
                        + "kundenPlz   VARCHAR,"
                        + "kundenOrt    VARCHAR,"
                        + "kundenLand    VARCHAR,"
                        + "kundenAnrede   VARCHAR,"
                        + "kundenAnsprechpartner   VARCHAR,"
                        + "kundenMail   VARCHAR,"
                        + "kundenTelefon   VARCHAR,"
                        + "vorlage   VARCHAR,"
                        + "vorlageText1   VARCHAR,"
                        + "vorlageText2   VARCHAR,"
                        + "betragNetto   VARCHAR,"
                        + "betragMwstSatz   VARCHAR,"
                        + "betragMwst   VARCHAR,"
                        + "betragBrutto   VARCHAR,"
                        + "zahlungsmethode   VARCHAR,"
                        + "zahlungsmethodeMitBankdaten   VARCHAR,"
                        + "bankdaten   VARCHAR,"
                        + "bankdatenInhaber   VARCHAR,"
                        + "bankdatenKonto   VARCHAR,"
                        + "bankdatenBlz   VARCHAR,"
                        + "bankdatenBank   VARCHAR,"
                        + "verwendungszweck   VARCHAR,"
                        + "geldkonto   VARCHAR,"
                        + "footer   VARCHAR,"
                        + "footerColAnz   VARCHAR,"
                        + "footerCol1   VARCHAR,"
                        + "footerCol2   VARCHAR,"
                        + "footerCol3   VARCHAR,"
                        + "footerCol4   VARCHAR,"
                        + "postversendet   VARCHAR"
                        + ")");

                // Registers the table with Database only after the CREATE succeeded; a failed
                // CREATE is only logged.
                Database.addTable("RECHNUNGEN");
            } catch (SQLException ex)
            {
                String s = "Error in createTabelleIfNotExists: (RECHNUNGEN)\n" + ex;
                InvoiceHtmlBuilder.logMessage(s);
            }

            try
            {
                final Statement st = Database.getConnection().createStatement();
                // Position rows refer to their invoice through IDRechnung, which insertInvoiceRow
                // fills with the invoice's generated ID_H2.
                st.executeUpdate("CREATE TABLE IF NOT EXISTS RECHNUNGENPOS("
                        + "ID_H2 INT PRIMARY KEY AUTO_INCREMENT(1,1) NOT NULL,"
                        + "IDRechnung INT,"
                        + "name VARCHAR,"
                        + "kennung VARCHAR,"
                        + "preis VARCHAR,"
                        + "einheit VARCHAR,"
                        + "faktor VARCHAR,"
                        + "summe VARCHAR"
                        + ")");

                Database.addTable("RECHNUNGENPOS");
                // The index on IDRechnung serves deletePositionsOfInvoice and the per-invoice
                // grouping. It is created after addTable, so a failure here is logged with the
                // table already registered.
                st.executeUpdate("CREATE INDEX IF NOT EXISTS IND_RECHNUNGENPOS ON RECHNUNGENPOS(IDRechnung)");
            } catch (SQLException ex)
            {
                String s = "Error in createTabelleIfNotExists: (RECHNUNGENPOS)\n" + ex;
                InvoiceHtmlBuilder.logMessage(s);
            }
            InvoiceHtmlBuilder.logMessage("Migration started: H2_Rechnungen");
            try
            {
                // If DATA003 is missing, liste stays the empty list from above, so nothing is
                // migrated and an empty list is returned.
                liste = (List) XmlPersistence.loadXml("DATA003");

            } catch (final FileNotFoundException e)
            {
                InvoiceHtmlBuilder.logMessage("Error-Migration: H2_Rechnungen-1");
            }
            // Each migrated invoice is inserted together with its positions. insertInvoiceRow
            // writes the new key into each DTO, so the returned XML-loaded list carries the
            // database ids.
            for (final Object element : liste)
            {
                RechnungDto rDto = (RechnungDto) element;
                insertInvoiceRow(rDto);
            }
            InvoiceHtmlBuilder.logMessage("Migration is done: H2_Rechnungen");

        } else
        {
            // add the column to older tables
            if (columnExists("postversendet") == false)
            {
                // Column definition appended to ALTER TABLE for tables created before this column
                // existed.
                String s = "postversendet VARCHAR";
                try
                {
                    final Statement st = Database.getConnection().createStatement();

                    st.executeUpdate("ALTER TABLE RECHNUNGEN ADD " + s);
                    Database.addTable("RECHNUNGEN");
                } catch (SQLException ex2)
                {
                    String serr = "Error in addColumn: (RECHNUNGEN)\n" + ex2;
                    InvoiceHtmlBuilder.logMessage(serr);
                }
            }
            // Runs after the column upgrade, because the SELECT in loadInvoices names
            // postversendet.
            liste = loadInvoices();
            List liste3 = UnitRepository.loadPositions();

            // Attaches each position to the first invoice whose id equals the position's
            // IDRechnung. Positions without a matching invoice are dropped, and the work grows
            // with positions times invoices. Position order follows the row order of the unordered
            // SELECT.
            for (final Object element2 : liste3)
            {
                RechnungspositionDto pos = (RechnungspositionDto) element2;
                for (final Object element : liste)
                {
                    RechnungDto r = (RechnungDto) element;
                    if (pos.getIdRechnung() == r.getIdRechnung())
                    {
                        r.getRechnungsPositionen().add(pos);
                        break;
                    }
                }

            }
        }

        return liste;
    }

    /**
     * Probes for a column of RECHNUNGEN by selecting it. Any SQLException, not only one caused by
     * a missing column, makes the result false. The name is concatenated into the SQL text.
     */
    private static boolean columnExists(String COLUMN_NAME)
    {
        boolean res = true;
        try
        {
            String tab = "RECHNUNGEN";
            final Statement st = Database.getConnection().createStatement();
            ResultSet rs = st.executeQuery("SELECT " + COLUMN_NAME + " FROM " + tab);

            // Steps through every row; only whether the query ran without an exception decides the
            // result.
            while (rs.next())
            {
                // only the query succeeding matters
            }

        } catch (SQLException ex2)
        {
            res = false;
        }

        return res;
    }

    /**
     * Inserts one invoice row, reads the generated ID_H2, writes it into the DTO as idRechnung,
     * then inserts every position with that id. An SQLException skips the remaining steps and is
     * only logged.
     */
    public static void insertInvoiceRow(RechnungDto rDto) {
        try {
            final PreparedStatement pstmt = Database.getConnection()
                    .prepareStatement("INSERT INTO RECHNUNGEN "
                                    + "(rechnungsBezeichnung,"
                                    + "rechnungsNummer,"
                                    + "rechnungsDatum,"
                                    + "rechnungsLeistungAb,"
                                    + "rechnungsLeistungBis,"
                                    + "rechnungsZahlungsstatus,"
                                    + "rechnungsZahlenBis,"
                                    + "rechnungsZahlvorschlag,"
                                    + "rechnungsBezahltam,"
                                    + "logoName,"
                                    + "logoPfad,"
                                    + "rechnungsInternenotiz,"
                                    + "rh,"
                                    + "RHzeile0,"
                                    + "RHzeile1,"
                                    + "RHzeile2,"
                                    + "RHzeile3,"
                                    + "RHzeile4,"
                                    + "RHzeile5,"
                                    + "RHzeile6,"
                                    + "RHzeile7,"
                                    + "RHzeile8,"
                                    + "RHzeile9,"
                                    + "kundennummer,"
                                    + "kundenName1,"
                                    + "kundenName2,"
                                    + "kundenStrasse,"
                                    + "kundenPlz,"
                                    + "kundenOrt,"
                                    + "kundenLand,"
                                    + "kundenAnrede,"
                                    + "kundenAnsprechpartner,"
                                    + "kundenMail,"
                                    + "kundenTelefon,"
                                    + "vorlage,"
                                    + "vorlageText1,"
                                    + "vorlageText2,"
                                    + "betragNetto,"
                                    + "betragMwstSatz,"
                                    + "betragMwst,"
                                    + "betragBrutto,"
                                    + "zahlungsmethode,"
                                    + "zahlungsmethodeMitBankdaten,"
                                    + "bankdaten,"
                                    + "bankdatenInhaber,"
                                    + "bankdatenKonto,"
                                    + "bankdatenBlz,"
                                    + "bankdatenBank,"
                                    + "verwendungszweck,"
                                    + "geldkonto,"
                                    + "footer,"
                                    + "footerColAnz,"
                                    + "footerCol1,"
                                    + "footerCol2,"
                                    + "footerCol3,"
                                    + "footerCol4,"
                                    + "postversendet"
                                    + ") values "
                                    + "(?,?,?,?,?,"
                                    + "?,?,?,?,?,"
                                    + "?,?,?,?,?,"
                                    + "?,?,?,?,?,"
                                    + "?,?,?,?,?,"
                                    + "?,?,?,?,?,"
                                    + "?,?,?,?,?,"
                                    + "?,?,?,?,?,"
                                    + "?,?,?,?,?,"
                                    + "?,?,?,?,?,"
                                    + "?,?,?,?,?,?,?)",
                                    Statement.RETURN_GENERATED_KEYS);

            // Parameter indices must follow the column list above: 57 columns matched by 57
            // placeholders, eleven groups of five plus two.
            pstmt.setString(1, rDto.getRechnungsBezeichnung());
            pstmt.setString(2, rDto.getRechnungsNummer());
            pstmt.setString(3, rDto.getRechnungsDatum());
            pstmt.setString(4, rDto.getRechnungsLeistungAb());
            pstmt.setString(5, rDto.getRechnungsLeistungBis());
            pstmt.setString(6, rDto.getRechnungsZahlungsstatus());
            pstmt.setString(7, rDto.getRechnungsZahlenBis());
            pstmt.setString(8, rDto.getRechnungsZahlvorschlag());
            pstmt.setString(9, rDto.getRechnungsBezahltam());
            pstmt.setString(10, rDto.getLogoName());
            pstmt.setString(11, rDto.getLogoPfad());
            pstmt.setString(12, rDto.getRechnungsInternenotiz());
            pstmt.setString(13, rDto.getRh());
            pstmt.setString(14, rDto.getRHzeile0());
            pstmt.setString(15, rDto.getRHzeile1());
            pstmt.setString(16, rDto.getRHzeile2());
            pstmt.setString(17, rDto.getRHzeile3());
            pstmt.setString(18, rDto.getRHzeile4());
            pstmt.setString(19, rDto.getRHzeile5());
            pstmt.setString(20, rDto.getRHzeile6());
            pstmt.setString(21, rDto.getRHzeile7());
            pstmt.setString(22, rDto.getRHzeile8());
            pstmt.setString(23, rDto.getRHzeile9());
            pstmt.setString(24, rDto.getKundennummer());
            pstmt.setString(25, rDto.getKundenName1());
            pstmt.setString(26, rDto.getKundenName2());
            pstmt.setString(27, rDto.getKundenStrasse());
            pstmt.setString(28, rDto.getKundenPlz());
            pstmt.setString(29, rDto.getKundenOrt());
            pstmt.setString(30, rDto.getKundenLand());
            pstmt.setString(31, rDto.getKundenAnrede());
            pstmt.setString(32, rDto.getKundenAnsprechpartner());
            pstmt.setString(33, rDto.getKundenMail());
            pstmt.setString(34, rDto.getKundenTelefon());
            pstmt.setString(35, rDto.getVorlage());
            pstmt.setString(36, rDto.getVorlageText1());
            pstmt.setString(37, rDto.getVorlageText2());
            // The four amounts are stored through toString. A null amount raises a
            // NullPointerException, which the SQLException handler does not catch.
            pstmt.setString(38, rDto.getBetragNetto().toString());
            pstmt.setString(39, rDto.getBetragMwstSatz().toString());
            pstmt.setString(40, rDto.getBetragMwst().toString());
            pstmt.setString(41, rDto.getBetragBrutto().toString());
            pstmt.setString(42, rDto.getZahlungsmethode());
            pstmt.setString(43, rDto.getZahlungsmethodeMitBankdaten());
            pstmt.setString(44, rDto.getBankdaten());
            pstmt.setString(45, rDto.getBankdatenInhaber());
            pstmt.setString(46, rDto.getBankdatenKonto());
            pstmt.setString(47, rDto.getBankdatenBlz());
            pstmt.setString(48, rDto.getBankdatenBank());
            pstmt.setString(49, rDto.getVerwendungszweck());
            pstmt.setString(50, rDto.getGeldkonto());
            pstmt.setString(51, rDto.getFooter());
            // Concatenating with "" turns the footer column count into text. loadInvoices parses
            // it back and uses 4 when the value cannot be parsed.
            pstmt.setString(52, "" + rDto.getFooterColAnz());
            pstmt.setString(53, rDto.getFooterCol1());
            pstmt.setString(54, rDto.getFooterCol2());
            pstmt.setString(55, rDto.getFooterCol3());
            pstmt.setString(56, rDto.getFooterCol4());
            pstmt.setString(57, rDto.getPostversendet());

            pstmt.executeUpdate();
            ResultSet rs = pstmt.getGeneratedKeys();
            rs.next();
            // The first column of the generated-key row is the new ID_H2.
            final int idRechnung = rs.getInt(1);

            rDto.setIdRechnung(idRechnung);

            // Each position receives the new invoice id before its insert, so loadPositions and
            // queryInvoices can link it back later.
            for (final Object element : rDto.getRechnungsPositionen()) {
                RechnungspositionDto posDto = (RechnungspositionDto) element;
                posDto.setIdRechnung(idRechnung);
                UnitRepository.insertPosition(posDto);
            }
        } catch (final SQLException ex) {
            String s = "Error in insertInDb H2_r: " + ex;
            InvoiceHtmlBuilder.logMessage(s);
            System.out.println(s);
        }
    }

    /**
     * Reads every RECHNUNGEN row in one query and builds one RechnungDto per row. Values are read
     * by position 1 to 58, so the select list order must match the getter indices.
     */
    public static List loadInvoices() {

        List result = new ArrayList();

        try {

            final Statement st = Database.getConnection().createStatement();

            ResultSet rs = st.executeQuery("SELECT "
                    + "ID_H2,"
                    + "RechnungsBezeichnung,"
                    + "RechnungsNummer,"
                    + "RechnungsDatum,"
                    + "RechnungsLeistungAb,"
                    + "RechnungsLeistungBis,"
                    + "RechnungsZahlungsstatus,"
                    + "RechnungsZahlenBis,"
                    + "RechnungsZahlvorschlag,"
                    + "RechnungsBezahltam,"
                    + "LogoName,"
                    + "LogoPfad,"
                    + "RechnungsInternenotiz,"
                    + "Rh,"
                    + "RHzeile0,"
                    + "RHzeile1,"
                    + "RHzeile2,"
                    + "RHzeile3,"
                    + "RHzeile4,"
                    + "RHzeile5,"
                    + "RHzeile6,"
                    + "RHzeile7,"
                    + "RHzeile8,"
                    + "RHzeile9,"
                    + "Kundennummer,"
                    + "KundenName1,"
                    + "KundenName2,"
                    + "KundenStrasse,"
                    + "KundenPlz,"
                    + "KundenOrt,"
                    + "KundenLand,"
                    + "KundenAnrede,"
                    + "KundenAnsprechpartner,"
                    + "KundenMail,"
                    + "KundenTelefon,"
                    + "Vorlage,"
                    + "VorlageText1,"
                    + "VorlageText2,"
                    + "BetragNetto,"
                    + "BetragMwstSatz,"
                    + "BetragMwst,"
                    + "BetragBrutto,"
                    + "Zahlungsmethode,"
                    + "ZahlungsmethodeMitBankdaten,"
                    + "Bankdaten,"
                    + "BankdatenInhaber,"
                    + "BankdatenKonto,"
                    + "BankdatenBlz,"
                    + "BankdatenBank,"
                    + "Verwendungszweck,"
                    + "Geldkonto,"
                    + "Footer,"
                    + "FooterColAnz,"
                    + "FooterCol1,"
                    + "FooterCol2,"
                    + "FooterCol3,"
                    + "FooterCol4,"
                    + "postversendet FROM RECHNUNGEN");

            while (rs.next()) {
                RechnungDto rDto = new RechnungDto();

                // ID_H2 becomes idRechnung, the value that positions carry in IDRechnung.
                rDto.setIdRechnung(rs.getInt(1));
                rDto.setRechnungsBezeichnung(rs.getString(2));
                rDto.setRechnungsNummer(rs.getString(3));
                rDto.setRechnungsDatum(rs.getString(4));
                rDto.setRechnungsLeistungAb(rs.getString(5));
                rDto.setRechnungsLeistungBis(rs.getString(6));
                rDto.setRechnungsZahlungsstatus(rs.getString(7));
                rDto.setRechnungsZahlenBis(rs.getString(8));
                rDto.setRechnungsZahlvorschlag(rs.getString(9));
                rDto.setRechnungsBezahltam(rs.getString(10));
                rDto.setLogoName(rs.getString(11));
                rDto.setLogoPfad(rs.getString(12));
                rDto.setRechnungsInternenotiz(rs.getString(13));
                rDto.setRh(rs.getString(14));
                rDto.setRHzeile0(rs.getString(15));
                rDto.setRHzeile1(rs.getString(16));
                rDto.setRHzeile2(rs.getString(17));
                rDto.setRHzeile3(rs.getString(18));
                rDto.setRHzeile4(rs.getString(19));
                rDto.setRHzeile5(rs.getString(20));
                rDto.setRHzeile6(rs.getString(21));
                rDto.setRHzeile7(rs.getString(22));
                rDto.setRHzeile8(rs.getString(23));
                rDto.setRHzeile9(rs.getString(24));
                rDto.setKundennummer(rs.getString(25));
                rDto.setKundenName1(rs.getString(26));
                rDto.setKundenName2(rs.getString(27));
                rDto.setKundenStrasse(rs.getString(28));
                rDto.setKundenPlz(rs.getString(29));
                rDto.setKundenOrt(rs.getString(30));
                rDto.setKundenLand(rs.getString(31));
                rDto.setKundenAnrede(rs.getString(32));
                rDto.setKundenAnsprechpartner(rs.getString(33));
                rDto.setKundenMail(rs.getString(34));
                rDto.setKundenTelefon(rs.getString(35));
                rDto.setVorlage(rs.getString(36));
                rDto.setVorlageText1(rs.getString(37));
                rDto.setVorlageText2(rs.getString(38));
                // The four amount columns, stored as text, are parsed back into TmBetrag values.
                rDto.setBetragNetto(TmBetrag.parseDbToTmbetrag_OhneException(rs.getString(39)));
                rDto.setBetragMwstSatz(TmBetrag.parseDbToTmbetrag_OhneException(rs.getString(40)));
                rDto.setBetragMwst(TmBetrag.parseDbToTmbetrag_OhneException(rs.getString(41)));
                rDto.setBetragBrutto(TmBetrag.parseDbToTmbetrag_OhneException(rs.getString(42)));
                rDto.setZahlungsmethode(rs.getString(43));
                rDto.setZahlungsmethodeMitBankdaten(rs.getString(44));
                rDto.setBankdaten(rs.getString(45));
                rDto.setBankdatenInhaber(rs.getString(46));
                rDto.setBankdatenKonto(rs.getString(47));
                rDto.setBankdatenBlz(rs.getString(48));
                rDto.setBankdatenBank(rs.getString(49));
                rDto.setVerwendungszweck(rs.getString(50));
                rDto.setGeldkonto(rs.getString(51));
                rDto.setFooter(rs.getString(52));
                // Falls back to 4 footer columns when the stored text cannot be parsed. For
                // example, "3" gives 3.
                rDto.setFooterColAnz(Helpers.parseIntOrDefault(rs.getString(53), 4));
                rDto.setFooterCol1(rs.getString(54));
                rDto.setFooterCol2(rs.getString(55));
                rDto.setFooterCol3(rs.getString(56));
                rDto.setFooterCol4(rs.getString(57));
                // On an older table without postversendet the whole query fails. Callers must
                // therefore run queryInvoices first, which adds the column.
                rDto.setPostversendet(rs.getString(58));

                result.add(rDto);
            }

        } catch (SQLException ex) {
            // Rows read before a failure stay in result, so a partial list can be returned.
            String s = "Error in selectFromDb: " + ex + " tabNummer: " + "RECHNUNGEN";
            InvoiceHtmlBuilder.logMessage(s);
            System.out.println(s);
        }

        return result;
    }



}
