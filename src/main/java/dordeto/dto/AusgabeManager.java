/*
 * Keeps an in-memory list of expense records in step with the storage calls in InvoiceHtmlBuilder,
 * re-sorting it with AusgabeComparator after loading, adding and updating. It also holds static
 * helpers that do not touch that list: creating, reading and updating the DBPARAMS table over
 * JDBC, and calculateAbrechnung. That method turns a payroll record's gross pay, state, insurance
 * type, rates and option flags into tax, social contributions, employer shares and net pay. It
 * passes the tax inputs to TaxCalculator, works out the contributions itself, and writes every
 * result back into the given AbrechnungDto as strings.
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
import dordeto.employee.ui.GermanState;
import dordeto.ui.account.editor.calc.TaxParameters;
import dordeto.ui.account.editor.calc.TaxResult;
import dordeto.tax.calculation2.TaxCalculator;
import dordeto.util.Helpers;

public class AusgabeManager {

    /**
     * Raw list shared with callers through getAusgaben; its order is whatever the last
     * sortAusgaben call produced.
     */
    private List ausgaben;
    /**
     * Package-visible so AusgabeComparator can read settings and compare helpers through it.
     */
    Controller app;

    public AusgabeManager(Controller app) {
        this.app = app;
        // The loaded list is sorted at once, so callers never see the stored order.
        this.ausgaben = InvoiceHtmlBuilder.loadAusgaben();
        sortAusgaben();
    }

    /**
     * The record goes into memory before it is persisted, and the list is re-sorted so it lands in
     * the position the current sort setting demands.
     */
    public final void addAusgabe(AusgabeDto ausgabe) {
        ausgaben.add(ausgabe);
        InvoiceHtmlBuilder.insertAusgabe(ausgabe);
        sortAusgaben();
    }

    /**
     * Only persists and re-sorts; the record must already be an element of the list (changed in
     * place), since this method never adds it.
     */
    public final void updateAusgabe(AusgabeDto ausgabe) {
        InvoiceHtmlBuilder.updateAusgabe(ausgabe);
        sortAusgaben();
    }

    /**
     * No re-sort here because removing an element leaves the remaining order intact; List.remove
     * matches by equals and does nothing if the record is absent.
     */
    public final void removeAusgabe(AusgabeDto ausgabe) {
        ausgaben.remove(ausgabe);
        InvoiceHtmlBuilder.deleteAusgabe(ausgabe);
    }

    /**
     * Returns the live list, not a copy, so callers see later adds, removals and re-sorts.
     */
    public final List<AusgabeDto> getAusgaben() {
        return ausgaben;
    }

    /**
     * A new comparator is built each time, but it reads the settings on every compare anyway.
     */
    public final void sortAusgaben() {
        Collections.sort(ausgaben, new AusgabeComparator(this));
    }

    /**
     * Linear search returning the first record whose receipt matches ignoring case; records with a
     * null receipt are skipped, and a null argument matches nothing, so the result is null.
     */
    public final AusgabeDto findByQuitung(String quitung) {
        for (Iterator it = ausgaben.iterator(); it.hasNext();) {
            AusgabeDto ausgabe = (AusgabeDto) it.next();
            if (ausgabe.getQuitung() != null) {
                if (ausgabe.getQuitung().equalsIgnoreCase(quitung)) {
                    return ausgabe;
                }
            }
        }
        return null;
    }
    
      /**
       * If DBPARAMS is missing, the table is created, registered with Database and an empty list
       * is returned; otherwise all rows are read. A failed create is only logged, so the caller
       * still gets an empty list.
       */
      public static List createOrLoadParams() {
        List<Database> params = new ArrayList<Database>();
        if (!Database.hasTable("DBPARAMS")) {
            try {
                Statement stmt;
                stmt = Database.getConnection().createStatement();
                // IF NOT EXISTS keeps the statement harmless if the table exists in the database
                // while Database.hasTable reported it missing.
                String strCreate = "CREATE TABLE IF NOT EXISTS DBPARAMS("
                        + "ID_H2 INT PRIMARY KEY AUTO_INCREMENT(1,1) NOT NULL,"
                        + "p_name VARCHAR,"
                        + "p_wert VARCHAR"
                        + ")";
                stmt.executeUpdate(strCreate);

                // Registering the table means the next call takes the select branch instead of
                // creating it again.
                Database.addTable("DBPARAMS");
            } catch (SQLException sqle) {
                InvoiceHtmlBuilder.logMessage("Error in createTabelleIfNotExists: (DBPARAMS)\n" + sqle);
            }

        } else {
            params = selectParams();
        }

        return params;
    }
      
        /**
         * Maps each DBPARAMS row onto a Database object: ID_H2 goes to setMode, p_name to
         * setRecipientLine1 and p_wert to setRecipientLine2. On an SQLException the error is
         * logged and printed, and the rows read so far are returned.
         */
        public static List selectParams() {
        List<Database> params = new ArrayList<Database>();
        try {
            Statement stmt;
            Database param;
            ResultSet rs = null;
            stmt = Database.getConnection().createStatement();
            String sql = "SELECT ID_H2,p_name,p_wert FROM DBPARAMS";
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                param = new Database();
                param.setMode(rs.getInt(1));
                param.setRecipientLine1(rs.getString(2));
                param.setRecipientLine2(rs.getString(3));
                params.add(param);
            }
        } catch (SQLException sqle) {
            String msg = "Error in selectFromDb: " + sqle + " tabNummer: DBPARAMS";
            InvoiceHtmlBuilder.logMessage(msg);
            System.out.println(msg);
        }
        return params;
    }
        
         /**
          * The row is chosen by param.getMode() as the ID_H2 key, matching the mapping in
          * selectParams; if no row has that id the update changes nothing and raises no error.
          */
         public static void updateParam(Database param) {
        try {
            PreparedStatement stmt;
            stmt = Database.getConnection().prepareStatement("UPDATE DBPARAMS SET p_name=?,p_wert=? WHERE ID_H2=?");
            stmt.setString(1, param.getRecipientLine1());
            stmt.setString(2, param.getRecipientLine2());
            stmt.setInt(3, param.getMode());
            stmt.executeUpdate();
        } catch (SQLException sqle) {
            InvoiceHtmlBuilder.logMessage("Error in insertInDb H2_Dbparam: " + sqle);
            System.out.println("Error in insertInDb H2_Dbparam: " + sqle);
        }
    }
         
    /**
     * Fills ab in place and returns nothing; ab_person is used only in the log line and the
     * deadline check. Three modes drive every branch: nichtBeherrscht 0 is the standard case, 1
     * uses a reduced transition base for employee shares, and 2 uses flat employer rates and a
     * flat tax. ab must have non-null options, insurance flag, state, childless flag, levy rates
     * and insolvency flag, since each is read with split or equals.
     */
    public static void calculateAbrechnung(Controller app, AbrechnungDto ab_person, AbrechnungDto ab) {
        InvoiceHtmlBuilder.logMessage("[ESt20] Abrechnung " + ab.getFrom() + "-" + ab.getTo() + " für " + ab_person.getName() + " " + ab_person.getFrom());
        
        TmBetrag bruttoKommaLohn = TmBetrag.parseDbToTmbetrag_OhneException(ab.getBruttoverguetung());
        
        int nichtBeherrscht = 0;
        // Options are a semicolon list read by position: a "1" at index 0 gives mode 1, a "1" at
        // index 1 gives mode 2 and wins over index 0, and a "1" at index 2 marks private pension
        // insurance. E.g. "1;1;0" gives mode 2 and privatVersichert 0, while an empty string gives
        // one empty element, so everything stays 0.
        String[] aFlags = ab.getSteuerOptionen().split(";");
        if (aFlags.length > 0 && aFlags[0].equals("1"))
        {
            nichtBeherrscht = 1;
        }
        if (aFlags.length > 1 && aFlags[1].equals("1"))
        {
            nichtBeherrscht = 2;
        }
        int privatVersichert = 0;
        if (aFlags.length > 2 && aFlags[2].equals("1"))
        {
            privatVersichert = 1;
        }

        TaxParameters params = new TaxParameters();
        
        // "J" means statutory insurance; any other value, including lowercase "j", is treated as
        // private.
        if(ab.getGesetzlichVersichert().equals("J")){
            params.privateKrankenversicherung=0;
        }else{
            params.privateKrankenversicherung=1;
        }        
        if (ab.getBundesland().equals("SN")) {
            params.pflegeSachsen = 1;
        } else {
            params.pflegeSachsen = 0;
        }
        params.kvZusatzbeitrag = TmBetrag.parseDbToTmbetrag_OhneException(ab.getKvZusatzbeitrag()).toDouble();
        params.lohnzahlungszeitraum = 2;
        // The annual wage is the monthly gross times 12, passed in cents like the monthly wage on
        // the next statement.
        params.jahresarbeitslohn = bruttoKommaLohn.multiplizieren(12l).toCent();
        
        params.arbeitslohn = bruttoKommaLohn.toCent();
        params.versorgungsbezug = 0;
        params.jahresfreibetrag = 0;
        params.jahreshinzurechnung = 0;
        params.altersentlastung = 0;
        params.sonstigeBezuege = 0;
        
        params.steuerklasse = Helpers.parseIntOrDefault(ab.getSteuerklasse(), 1);

        params.kinderfreibetraege = TmBetrag.parseGuiToTmbetrag_OhneException(app, ab.getFreibetrag());

        if( ab.getGesetzlichVersichert().equals("J"))
            params.privatePflegeversicherung = 0;
        else
            params.privatePflegeversicherung = 1;
        
        params.privatKvPvBeitrag = TmBetrag.parseGuiToTmbetrag_OhneException(app, ab.getPkvBeitrag());
        params.faktor = 1.0;

        // A church tax rate equal to zero turns church tax off in the calculator; any other value
        // turns it on and is reused below as the church tax percentage.
        TmBetrag alljson_steigerung = TmBetrag.parseGuiToTmbetrag_OhneException(app, ab.getKirchensteuersatz());
        if (alljson_steigerung.istGleich(new TmBetrag())) {
            params.kirchensteuerpflicht = 0;
        } else {
            params.kirchensteuerpflicht = 1;

        }
        params.rentenversicherungsfrei = 0;

        params.entschaedigungen = 0;
        params.sterbegeld = 0;
        params.versorgungsbezugJahr = 0;
        params.versorgungsbezugMonat = 0;
        params.versorgungsbezugSonstige = 0;
        params.versorgungsbezugSumme = 0;
        params.freibetragLzz = 0;
        params.hinzurechnungLzz = 0;
        params.kapitalauszahlungen = 0;
        params.mehrjaehrigeTaetigkeit = 0;
       
        TaxCalculator taxCalculator = new TaxCalculator(app,params);
        TaxResult result = taxCalculator.calculate();
                
        TmBetrag arbeitslohn = new TmBetrag();
        TmBetrag arbeitnehmersparzulage = new TmBetrag();
        TmBetrag alljson_zuschlag = new TmBetrag();
        TmBetrag lohnsteuer = new TmBetrag();
        // Modes 0 and 1 take tax from the calculator: the result's lohnsteuer and
        // solidaritaetszuschlag cents, plus church tax as kirchensteuerBasis times the rate
        // divided by 100. Note the local named arbeitslohn holds the solidarity amount and
        // arbeitnehmersparzulage holds the income tax, as the setters at the end show.
        if (nichtBeherrscht == 0 || nichtBeherrscht == 1) {
            arbeitslohn = TmBetrag.CentToTmBetrag("" + result.solidaritaetszuschlag);
            arbeitnehmersparzulage = TmBetrag.CentToTmBetrag("" + result.lohnsteuer);
            
            TmBetrag zuschlagBasis = TmBetrag.CentStringToTmBetrag(result.kirchensteuerBasis);
            alljson_zuschlag = zuschlagBasis.multiplizieren(alljson_steigerung).dividieren(100l);
            
            lohnsteuer = arbeitnehmersparzulage.plus(alljson_zuschlag).plus(arbeitslohn);
            
        } else if (nichtBeherrscht == 2) {
            // Mode 2 ignores the calculator and takes 2 percent of gross as the whole tax, e.g. a
            // gross of 520 gives 10.40, while income tax, church tax and solidarity stay zero.
            TmBetrag rohv2 = bruttoKommaLohn.multiplizieren(0.02);
            lohnsteuer = rohv2;
        }

        // The health-insurance base is the gross cut down to BBGKV; only istGroesse triggers the
        // cut, so a gross equal to the cap is kept as it is.
        TmBetrag kvBemessungAktuell = bruttoKommaLohn.clone();
        TmBetrag BBGKV = new TmBetrag(4687L, 50);
        if (kvBemessungAktuell.istGroesse(BBGKV)) {
            kvBemessungAktuell = BBGKV.clone();
        }

        TmBetrag rvBemessungAktuell = bruttoKommaLohn.clone();
        TmBetrag BBG;
        // states outside this list use the higher ceiling
        if (!ab.getBundesland().equals(GermanState.B1.toString())
                && !ab.getBundesland().equals(GermanState.BB.toString())
                && !ab.getBundesland().equals(GermanState.MV.toString())
                && !ab.getBundesland().equals(GermanState.SN.toString())
                && !ab.getBundesland().equals(GermanState.ST.toString())
                && !ab.getBundesland().equals(GermanState.TH.toString())) {
            BBG = new TmBetrag(6900L, 0);
        } else {
            BBG = new TmBetrag(6450L, 0);
        }
        // The pension base uses the same capping rule with the state-dependent ceiling chosen
        // above; it also serves as the base for unemployment insurance, the two levies and the
        // insolvency levy.
        if (rvBemessungAktuell.istGroesse(BBG)) {
            rvBemessungAktuell = BBG.clone();
        }

        TmBetrag TransitionsOderIsLohnOderIsLohnRv = new TmBetrag();
        // Only mode 1 gets a transition base, a linear function of gross clamped at zero; in every
        // other mode it stays zero and is still written out at the end.
        if (nichtBeherrscht == 1)
        {
            TransitionsOderIsLohnOderIsLohnRv = TmBetrag.parseDouble(bruttoKommaLohn.toDouble() * 1.129864706 - 168.824117647);
            if (TransitionsOderIsLohnOderIsLohnRv.istKleiner(new TmBetrag())) {
                TransitionsOderIsLohnOderIsLohnRv = new TmBetrag();
            }
        }

        TmBetrag kvArbeitnehmerbeitrag = new TmBetrag();
        TmBetrag kvArbeitgeberbeitrag = new TmBetrag();
        String kvArbeitnehmerbeitragGuiText = ""; // for printing
        String kvArbeitgeberbeitragGuiText = ""; // for printing
        TmBetrag Zusatzbeitrag = new TmBetrag();
        TmBetrag Krankenkasse = new TmBetrag();
        TmBetrag Ev = new TmBetrag();
        String ZusatzbeitragGuiText = "";
        String KrankenkasseGuiText = "";
        TmBetrag RV_Arbeitgeber = new TmBetrag();
        TmBetrag AV_Arbeitgeber = new TmBetrag();
        TmBetrag zuschussSumme = new TmBetrag();
        // Statutory branch computes employee and employer health and care shares; the else branch
        // instead computes employer subsidies towards private premiums and leaves all statutory
        // shares at zero.
        if (ab.getGesetzlichVersichert().equals("J"))
        {
            TmBetrag satz = TmBetrag.parseGuiToTmbetrag_OhneException(app, ab.getKvBeitragssatz());

            if (nichtBeherrscht == 0) {
                // Mode 0 splits the rate evenly on the capped base, e.g. base 3000 at rate 14.6
                // gives 3000 x 14.6 / 2 / 100 = 219 for each side.
                kvArbeitgeberbeitrag = kvBemessungAktuell.multiplizieren(satz).dividieren(2l).dividieren(100l);
                kvArbeitnehmerbeitrag = kvArbeitgeberbeitrag.clone();
                kvArbeitnehmerbeitragGuiText = satz.dividieren(2l).toString();
                kvArbeitgeberbeitragGuiText = satz.dividieren(2l).toString();
            } else if (nichtBeherrscht == 1) {

                // Mode 1 charges the employee the full rate on the transition base minus the
                // employer's half-rate share on the real base, so the two shares add up to the
                // full rate on the transition base.
                TmBetrag Kranken = TransitionsOderIsLohnOderIsLohnRv.multiplizieren(satz).dividieren(100l);
                kvArbeitgeberbeitrag = kvBemessungAktuell.multiplizieren(satz).dividieren(2l).dividieren(100l);

                kvArbeitnehmerbeitrag = Kranken.minus(kvArbeitgeberbeitrag);

                kvArbeitnehmerbeitragGuiText = "-";
                kvArbeitgeberbeitragGuiText = satz.dividieren(2l).toString();
            } else if (nichtBeherrscht == 2) {
                kvArbeitnehmerbeitrag = new TmBetrag();
                // Mode 2 charges the employer a flat 13 percent of the capped base and the
                // employee nothing, with fixed display texts.
                kvArbeitgeberbeitrag = kvBemessungAktuell.multiplizieren(13l).dividieren(100l);

                kvArbeitnehmerbeitragGuiText = "0,00";
                kvArbeitgeberbeitragGuiText = "13,00";
            }

            // The additional contribution is computed only in modes 0 and 1 and is stored
            // separately; it is not part of the employee social total further down.
            TmBetrag Zusatz = TmBetrag.parseGuiToTmbetrag_OhneException(app, ab.getKvZusatzbeitrag());
            if (nichtBeherrscht == 0) {
                Zusatzbeitrag = kvBemessungAktuell.multiplizieren(Zusatz).dividieren(100l);
            } else if (nichtBeherrscht == 1) {
                Zusatzbeitrag = TransitionsOderIsLohnOderIsLohnRv.multiplizieren(Zusatz).dividieren(100l);
            }

            // rates differ for Saxony and when the surcharge applies
            if (!ab.getBundesland().equals("SN")) {
                if (!ab.getKinderlos().equals("0") && InvoiceHtmlBuilder.isAfterDeadline(ab_person, ab)) {
                    if (nichtBeherrscht == 0) {
                        Krankenkasse = kvBemessungAktuell.multiplizieren(0.01775);
                        Ev = kvBemessungAktuell.multiplizieren(0.01525);
                        ZusatzbeitragGuiText = "1,775";
                        KrankenkasseGuiText = "1,525";
                    } else if (nichtBeherrscht == 1) {
                        // As with health insurance, mode 1 takes a total rate on the transition
                        // base and subtracts the employer share, which is computed on the real
                        // base.
                        TmBetrag pflege = TransitionsOderIsLohnOderIsLohnRv.multiplizieren(0.033);
                        Ev = kvBemessungAktuell.multiplizieren(0.01525);
                        Krankenkasse = pflege.minus(Ev);
                        ZusatzbeitragGuiText = "-";
                        KrankenkasseGuiText = "1,525";
                    }
                } else if (nichtBeherrscht == 0) {
                    Krankenkasse = kvBemessungAktuell.multiplizieren(0.01525);
                    Ev = kvBemessungAktuell.multiplizieren(0.01525);
                    ZusatzbeitragGuiText = "1,525";
                    KrankenkasseGuiText = "1,525";
                } else if (nichtBeherrscht == 1) {
                    TmBetrag pflege = TransitionsOderIsLohnOderIsLohnRv.multiplizieren(0.01525).multiplizieren(2l);
                    Ev = kvBemessungAktuell.multiplizieren(0.01525);
                    Krankenkasse = pflege.minus(Ev);
                    ZusatzbeitragGuiText = "-";
                    KrankenkasseGuiText = "1,525";
                }
            } else if (!ab.getKinderlos().equals("0") && InvoiceHtmlBuilder.isAfterDeadline(ab_person, ab)) {
                if (nichtBeherrscht == 0) {
                    Krankenkasse = kvBemessungAktuell.multiplizieren(0.02275);
                    Ev = kvBemessungAktuell.multiplizieren(0.01025);
                    ZusatzbeitragGuiText = "2,275";
                    KrankenkasseGuiText = "1,025";
                } else if (nichtBeherrscht == 1) {
                    TmBetrag pflege = TransitionsOderIsLohnOderIsLohnRv.multiplizieren(0.033);
                    Ev = kvBemessungAktuell.multiplizieren(0.01025);
                    Krankenkasse = pflege.minus(Ev);
                    ZusatzbeitragGuiText = "-";
                    KrankenkasseGuiText = "1,025";
                }
            } else if (nichtBeherrscht == 0) {
                Krankenkasse = kvBemessungAktuell.multiplizieren(0.02025);
                Ev = kvBemessungAktuell.multiplizieren(0.01025);
                ZusatzbeitragGuiText = "2,025";
                KrankenkasseGuiText = "1,025";
            } else if (nichtBeherrscht == 1) {
                TmBetrag pflege = TransitionsOderIsLohnOderIsLohnRv.multiplizieren(0.0305);
                Ev = kvBemessungAktuell.multiplizieren(0.01025);
                Krankenkasse = pflege.minus(Ev);
                ZusatzbeitragGuiText = "-";
                KrankenkasseGuiText = "1,025";
            }
        } else {
            // Private-insurance subsidies: 7.3 percent of the capped base, cut to half the private
            // health premium, e.g. base 4000 gives 292 but a premium of 500 cuts it to 250. The
            // care subsidy uses 1.275 percent, or 0.775 percent in Saxony, capped at half the
            // private care premium.
            RV_Arbeitgeber = kvBemessungAktuell.multiplizieren(0.073);
            TmBetrag RV2 = TmBetrag.parseGuiToTmbetrag_OhneException(app, ab.getPkvBeitrag()).dividieren(2L);
            if (RV_Arbeitgeber.istGroesse(RV2)) {
                RV_Arbeitgeber = RV2.clone();
            }

            if (!ab.getBundesland().equals("SN")) {
                AV_Arbeitgeber = kvBemessungAktuell.multiplizieren(0.01275);
            } else {
                AV_Arbeitgeber = kvBemessungAktuell.multiplizieren(0.00775);
            }
            TmBetrag av2 = TmBetrag.parseGuiToTmbetrag_OhneException(app, ab.getPpvBeitrag()).dividieren(2L);
            if (AV_Arbeitgeber.istGroesse(av2)) {
                AV_Arbeitgeber = av2.clone();
            }

            zuschussSumme = RV_Arbeitgeber.plus(AV_Arbeitgeber);
        }

        TmBetrag av2_Arbeitnehmer = new TmBetrag();

        TmBetrag av2_Arbeitgeber = new TmBetrag();

        String av2_ArbeitnehmerGuiText = "-";
        String av2_ArbeitgeberGuiText = "-";
        // Pension shares: mode 0 is 9.3 percent on each side; mode 1 uses the transition-base
        // pattern; mode 2 charges the employer 15 percent and the employee 3.6 percent. In every
        // mode the employee share is set only when privatVersichert is 0, and in modes 0 and 1 the
        // employer share is too.
        if (nichtBeherrscht == 0)
        {
            if(privatVersichert == 0){
                av2_Arbeitnehmer = rvBemessungAktuell.multiplizieren(0.093);
                av2_Arbeitgeber = rvBemessungAktuell.multiplizieren(0.093);
                av2_ArbeitnehmerGuiText = "9,30";
                av2_ArbeitgeberGuiText = "9,30";
            }
        } else if (nichtBeherrscht == 1)
        {
            if(privatVersichert == 0){
                TmBetrag rentenversicherung = TransitionsOderIsLohnOderIsLohnRv.multiplizieren(0.093).multiplizieren(2l);

                av2_Arbeitgeber = rvBemessungAktuell.multiplizieren(0.093);

                av2_Arbeitnehmer = rentenversicherung.minus(av2_Arbeitgeber);

            }
        } else if (nichtBeherrscht == 2) {
            av2_Arbeitgeber = rvBemessungAktuell.multiplizieren(0.15);
            av2_ArbeitgeberGuiText = "15,00";
            if(privatVersichert == 0){
                av2_Arbeitnehmer = rvBemessungAktuell.multiplizieren(0.036);
                av2_ArbeitnehmerGuiText = "3,60";
            }
        }

        TmBetrag arbeitsloseneb_Arbeitnehmer = new TmBetrag();
        TmBetrag arbeitsloseneb_Arbeitgeber = new TmBetrag();
        String arbeitsloseneb_ArbeitnehmerGuiText = "-";
        String arbeitsloseneb_ArbeitgeberGuiText = "-";
        // Unemployment insurance follows the same pattern at 1.2 percent per side on the pension
        // base; mode 2 leaves both sides zero with "-" texts.
        if (nichtBeherrscht == 0)
        {
            arbeitsloseneb_Arbeitnehmer = rvBemessungAktuell.multiplizieren(0.012);
            arbeitsloseneb_Arbeitgeber = rvBemessungAktuell.multiplizieren(0.012);
            arbeitsloseneb_ArbeitnehmerGuiText = "1,20";
            arbeitsloseneb_ArbeitgeberGuiText = "1,20";
        } else if (nichtBeherrscht == 1)
        {
            TmBetrag arbeitslosenVersicherung = TransitionsOderIsLohnOderIsLohnRv.multiplizieren(0.012).multiplizieren(2l);

            arbeitsloseneb_Arbeitgeber = rvBemessungAktuell.multiplizieren(0.012);

            arbeitsloseneb_Arbeitnehmer = arbeitslosenVersicherung.minus(arbeitsloseneb_Arbeitgeber);
        }

        // Employee social total adds the care, unemployment, pension and health shares.
        TmBetrag socialseparat = Krankenkasse.plus(arbeitsloseneb_Arbeitnehmer).plus(av2_Arbeitnehmer).plus(kvArbeitnehmerbeitrag);


        // The levy rates are a semicolon list of up to two percentages applied to the pension
        // base; a missing entry stays zero, e.g. "1,1;0,4" on a base of 3000 gives 33 and 12.
        String[] extras = ab.getUmlageSaetze().split(";");
        TmBetrag AbzugAbsatz1 = new TmBetrag();
        if (extras.length > 0) {
            AbzugAbsatz1 = TmBetrag.parseDbToTmbetrag_OhneException(extras[0]);
        }
        TmBetrag val1 = rvBemessungAktuell.multiplizieren(AbzugAbsatz1).dividieren(100l);
        TmBetrag AbzugAbsatz2 = new TmBetrag();

        if (extras.length > 1) {
            AbzugAbsatz2 = TmBetrag.parseDbToTmbetrag_OhneException(extras[1]);
        }
        TmBetrag val2 = rvBemessungAktuell.multiplizieren(AbzugAbsatz2).dividieren(100l);

        TmBetrag steuerklasse_minus = new TmBetrag(0L, 12);
        TmBetrag steuerklasse_minusWert = new TmBetrag();

        if (ab.getInsolvenzumlagePflicht().equals("J")) {
            steuerklasse_minusWert = rvBemessungAktuell.multiplizieren(steuerklasse_minus).dividieren(100l);
        }
        // Net pay is gross minus tax and employee social contributions; the payout then adds the
        // private-insurance subsidies, which are zero in the statutory branch.
        TmBetrag summeLohnsteuer = lohnsteuer.plus(socialseparat);
        TmBetrag summeNetto = bruttoKommaLohn.minus(summeLohnsteuer);

        TmBetrag f_kvLohnJahr = zuschussSumme.clone();

        TmBetrag Brutto = summeNetto.plus(f_kvLohnJahr);

        // Employer cost sums the employer care, unemployment, pension and health shares, both
        // levies and the insolvency levy; the private subsidies are reported separately.
        TmBetrag Summe_Brutto = Ev.plus(arbeitsloseneb_Arbeitgeber).plus(av2_Arbeitgeber).plus(kvArbeitgeberbeitrag).plus(val1).plus(val2).plus(steuerklasse_minusWert);

        // Multi-part results are joined with ";" in a fixed order, usually employee amount,
        // employer amount, employee text, employer text, so readers of these fields must split on
        // that order.
        ab.setNetPay(summeNetto.toString());
        ab.setAbzuegeSumme(summeLohnsteuer.toString());
        ab.setKvZusatzbeitragBetrag(Zusatzbeitrag.toString());
        ab.setUmlageBetraege(val1.toString() + ";" + val2.toString());

        ab.setInsolvenzumlageBetrag(steuerklasse_minusWert.toString());
        ab.setArbeitgeberAnteile(Summe_Brutto.toString());
        ab.setPkvZuschuss(RV_Arbeitgeber.toString() + ";" + AV_Arbeitgeber.toString() + ";" + zuschussSumme);
        ab.setSteuerSumme(lohnsteuer.toString());
        ab.setSozialabgabenSumme(socialseparat.toString());
        ab.setPflegeversicherung(Krankenkasse.toString() + ";" + Ev.toString() + ";" + ZusatzbeitragGuiText + ";" + KrankenkasseGuiText);
        ab.setArbeitslosenversicherung(arbeitsloseneb_Arbeitnehmer.toString() + ";" + arbeitsloseneb_Arbeitgeber.toString() + ";" + arbeitsloseneb_ArbeitnehmerGuiText + ";" + arbeitsloseneb_ArbeitgeberGuiText);
        ab.setRentenversicherung(av2_Arbeitnehmer.toString() + ";" + av2_Arbeitgeber.toString() + ";" + av2_ArbeitnehmerGuiText + ";" + av2_ArbeitgeberGuiText);
        ab.setKrankenversicherung(kvArbeitnehmerbeitrag.toString() + ";" + kvArbeitgeberbeitrag.toString() + ";" + kvArbeitnehmerbeitragGuiText + ";" + kvArbeitgeberbeitragGuiText);
        ab.setLohnsteuer(arbeitnehmersparzulage.toString());
        ab.setKirchensteuer(alljson_zuschlag.toString());
        ab.setSolidaritaetszuschlag(arbeitslohn.toString());
        ab.setPkvZuschussSumme(f_kvLohnJahr.toString());
        ab.setAuszahlungsbetrag(Brutto.toString());
        ab.setUebergangsbereichEntgelt(TransitionsOderIsLohnOderIsLohnRv.toString());
    }
}
