/*
 * Serves as the shared data-access and calculation helper for the application. initConnection
 * opens one embedded H2 connection, caches the names of the existing tables and registers a
 * shutdown hook; every other static database method uses that connection and cache afterwards.
 * calculateAbrechnung reads gross pay and contribution settings from one payroll record and runs
 * the tax engine. It then computes the employee and employer shares and writes every result back
 * into that record as formatted strings. The two placeholder methods fill !name! tokens in
 * document text from an invoice or a document. The instance fields only hold two recipient lines
 * and a mode value, and no static method reads them.
 */
package dordeto.dto.database;

import java.awt.Frame;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.DordeTo;
import dordeto.dto.AbrechnungDto;
import dordeto.dto.AusgempDto;
import dordeto.dto.DokumentDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.SettingsStore;
import dordeto.dto.TmBetrag;
import dordeto.employee.ui.GermanState;
import dordeto.ui.account.editor.calc.TaxParameters;
import dordeto.ui.account.editor.calc.TaxResult;
import dordeto.berechnung.steuer.TaxCalculation;
import dordeto.util.Helpers;

/**
 * Mixes process-wide static state (the connection, the table-name cache and the template names)
 * with a small per-instance holder for recipient lines and a mode value.
 */
public class Database {
    /**
     * Stays null until initConnection succeeds, and every static query method depends on it.
     */
    private static Connection connection;
    /**
     * Raw list of table-name strings that is filled once at startup, and later grows only through
     * addTable.
     */
    private static List tableNames;
    /**
     * Instance value that only its getter and setter use; calculateAbrechnung uses a local
     * variable of the same name instead.
     */
    private int mode = 0;
    private String recipientLine1 = "";
    private String recipientLine2 = "";

    /**
     * Public mutable template names, one per document kind, that other code sets and reads;
     * nothing in this class assigns them.
     */
    public static String offerMailTemplateName;
    public static String orderConfirmationMailTemplateName;
    public static String deliveryNoteMailTemplateName;
    public static String letterMailTemplateName;
    public static String reminderMailTemplateName;
    public static String creditNoteMailTemplateName;
    public static String emailMailTemplateName;
    public static String estimateMailTemplateName;
    public static String noteMailTemplateName;
    public static String directDebitMandateMailTemplateName;

    /**
     * Holds the two recipient lines exactly as given; null is not replaced by the empty default.
     */
    public Database(String recipientLine1, String recipientLine2) {
        this.recipientLine1 = recipientLine1;
        this.recipientLine2 = recipientLine2;
    }

    /**
     * Must run before any other static method here, because hasTable, addTable and the loaders all
     * rely on connection and tableNames. Every failure path ends the process with System.exit(0),
     * so callers never see an exception.
     */
    public static void initConnection(Controller controller) {
        ResultSet tabList;
        try {
            // Loads the H2 JDBC driver; if the class is missing, the first catch logs the problem
            // and exits.
            Class.forName("org.h2.Driver");
            // The database file path is resolved under DordeTo.dataPath and made absolute, so the
            // JDBC URL does not depend on the working directory.
            String dbName = new File(DordeTo.dataPath + File.separator + "dmeta_rv").getAbsolutePath();
            connection = DriverManager.getConnection("jdbc:h2:" + dbName, "tm", " org.h2.Driver not found!");
            // JDBC metadata column 3 is TABLE_NAME. The list is read once and never refreshed, so
            // tables created later must be recorded with addTable, or hasTable will miss them.
            tabList = connection.getMetaData().getTables(null, null, "%", new String[]{"TABLE"});
            tableNames = new ArrayList();
            while (tabList.next()) {
                String tabName = tabList.getString(3);
                tableNames.add(tabName);
            }
        } catch (ClassNotFoundException e) {
            String errorText = "Error in initConnection! org.h2.Driver not found!\n" + e;
            System.out.println(errorText);
            InvoiceHtmlBuilder.logMessage(errorText);
            System.exit(0);
        } catch (SQLException e) {
            // A SQLException whose text contains this phrase is treated as a second instance of
            // the program opening the same file. It gets a localized dialog instead of the generic
            // log-and-exit.
            if (e.toString().contains("Database may be already in use")) {
                String errorText = "The program has already been started.";
                String title = "Error";
                String lang;
                // The language stored in the settings wins, and DordeTo.language is used only when
                // that setting is null.
                if ((lang = new SettingsStore().getEinstellungen().getLang()) == null) {
                    lang = DordeTo.language;
                }
                // A null language gives a German title with English text. Any code not listed
                // keeps the English defaults set above, for example "nl" shows "Error".
                if (lang == null) {
                    title = "Fehler";
                    errorText = "The program has already been started.";
                } else if (lang.equals("de")) {
                    title = "Fehler";
                    errorText = "Das Programm ist bereits gestartet.";
                } else if (lang.equals("en")) {
                    title = "Error";
                    errorText = "The program has already been started.";
                } else if (lang.equals("ru")) {
                    title = "Ошибка";
                    errorText = "Программа уже запущена.";
                } else if (lang.equals("fr")) {
                    title = "Erreur";
                    errorText = "Le programme a déjà été lancé.";
                } else if (lang.equals("es")) {
                    title = "Error";
                    errorText = "El programa ya se ha iniciado.";
                } else if (lang.equals("pt")) {
                    title = "erro";
                    errorText = "O programa já foi iniciado.";
                } else if (lang.equals("it")) {
                    title = "errore";
                    errorText = "Il programma è già stato avviato.";
                } else if (lang.equals("pl")) {
                    title = "błąd";
                    errorText = "Program został już rozpoczęty.";
                } else if (lang.equals("zh")) {
                    title = "错误";
                    errorText = "该计划已经启动。";
                } else if (lang.equals("hi")) {
                    title = "त्रुटि";
                    errorText = "कार्यक्रम पहले से ही शुरू कर दिया गया है.";
                } else if (lang.equals("ar")) {
                    title = "خطأ";
                    errorText = "وقد تم بالفعل بدء البرنامج.";
                } else if (lang.equals("ja")) {
                    title = "エラー";
                    errorText = "プログラムは既に開始されています。";
                } else if (lang.equals("ko")) {
                    title = "오류";
                    errorText = "이 프로그램은 이미 시작되었습니다.";
                }

                // A fresh invisible Frame is passed as the owner, so the dialog can be shown
                // before any application window exists.
                JOptionPane.showMessageDialog(new Frame(), errorText, title, javax.swing.JOptionPane.ERROR_MESSAGE);
                // Exiting here keeps the generic handling below from also running for the
                // already-in-use case.
                System.exit(0);
            }
            // Reached for every other SQL failure, such as a missing driver URL or a corrupt file;
            // the error is printed and logged before the process exits.
            String errorText = "Error in initConnection! " + e;
            System.out.println(errorText);
            InvoiceHtmlBuilder.logMessage(errorText);
            System.exit(0);
        }
        // Reached only when no branch above exited, so the hook is registered only after a
        // successful open, and once per call.
        Runtime.getRuntime().addShutdownHook(new ShutdownHook());
    }

    /**
     * Returns null before initConnection has succeeded; callers share this one connection and must
     * not close it themselves.
     */
    public static Connection getConnection() {
        return connection;
    }

    /**
     * Only SQLException is caught and logged. Calling this before initConnection throws a
     * NullPointerException, because connection is still null.
     */
    public static void closeConnection() {
        try {
            connection.close();
        } catch (SQLException e) {
            String errorText = "Error in closeConnection!" + e;
            System.out.println(errorText);
            InvoiceHtmlBuilder.logMessage(errorText);
        }
    }

    /**
     * Linear, case-insensitive search of the startup cache, so "ausgemp" matches a cached
     * "AUSGEMP". It answers from the cache only and never queries the database.
     */
    public static boolean hasTable(String tabName) {

        for (String name : (List<String>) tableNames) {
            if (name.equalsIgnoreCase(tabName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends without a duplicate check; duplicates do not change hasTable's answer.
     */
    public static void addTable(String tabName) {
        tableNames.add(tabName);
    }

    /**
     * Leaves both recipient lines as "" and mode as 0.
     */
    public Database() {
    }

    public String getRecipientLine1() {
        return recipientLine1;
    }

    public void setRecipientLine1(String recipientLine1) {
        this.recipientLine1 = recipientLine1;
    }

    public String getRecipientLine2() {
        return recipientLine2;
    }

    public void setRecipientLine2(String recipientLine2) {
        this.recipientLine2 = recipientLine2;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Creates the table on first use and returns an empty list then, because a new table has no
     * rows. Only later calls actually select.
     */
    public static List loadAusgemp() {
        List daten = new ArrayList();
        // The cache decides whether to create the table, and CREATE TABLE IF NOT EXISTS also
        // guards against a stale cache.
        if (!hasTable("AUSGEMP")) {
            try {
                connection.createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS AUSGEMP(ID_H2 INT PRIMARY KEY AUTO_INCREMENT(1,1) NOT NULL,empfaenger1 VARCHAR,empfaenger2 VARCHAR,strasse VARCHAR,plz VARCHAR,ort VARCHAR,land VARCHAR)");
                // The table is cached only when creation succeeded, so a failed attempt is retried
                // on the next call and still returns an empty list.
                addTable("AUSGEMP");
            } catch (SQLException ex) {
                InvoiceHtmlBuilder.logMessage("Error in createTabelleIfNotExists: (AUSGEMP)\n" + ex);
            }
        } else {
            daten = selectAusgemp();
        }
        return daten;
    }

    /**
     * Maps each row to an AusgempDto by column position, so the SELECT column order must match the
     * setter order below. On an SQL error it logs and returns whatever rows were collected before
     * the failure.
     */
    public static List selectAusgemp() {
        List daten = new ArrayList();

        try {
            ResultSet rs = connection.createStatement().executeQuery("SELECT ID_H2,empfaenger1,empfaenger2,strasse,plz,ort,land FROM AUSGEMP");
            while (rs.next()) {
                AusgempDto ausgemp = new AusgempDto();
                ausgemp.setId(rs.getInt(1));
                ausgemp.setEmpfaenger1(rs.getString(2));
                ausgemp.setEmpfaenger2(rs.getString(3));
                ausgemp.setStrasse(rs.getString(4));
                ausgemp.setPlz(rs.getString(5));
                ausgemp.setOrt(rs.getString(6));
                ausgemp.setLand(rs.getString(7));
                daten.add(ausgemp);
            }
        } catch (SQLException e) {
            String errorText = "Error in selectFromDb: " + e + " tabNummer: AUSGEMP";
            InvoiceHtmlBuilder.logMessage(errorText);
            System.out.println(errorText);
        }

        return daten;
    }

    /**
     * Reads its inputs from neueAbrechnungDto and writes all results back into it. abrechnungDto
     * supplies only the name in the log line and the data for the isAfterDeadline check. Social
     * contributions use three modes: 0 for the regular case, 1 where monatInJahr is the base, and
     * 2 for flat percentages. Nothing is returned.
     */
    public static void calculateAbrechnung(Controller controller, AbrechnungDto abrechnungDto, AbrechnungDto neueAbrechnungDto) {
        InvoiceHtmlBuilder.logMessage("[ESt18] Abrechnung " + neueAbrechnungDto.getName() + "-" + neueAbrechnungDto.getZeitraum() + " für " + abrechnungDto.getVorname() + " " + abrechnungDto.getName());
        // Gross pay for the period; the tax engine, both capped bases and the final net pay are
        // all derived from it.
        TmBetrag bruttolohnInPeriode = TmBetrag.parseDbToTmbetrag_OhneException(neueAbrechnungDto.getBruttoverguetung());
        // option flags: "1" at index 0 selects mode 1, at index 1 mode 2, at index 2 the household flag
        String[] tmAbrOptionen = neueAbrechnungDto.getSteuerOptionen().split(";");
        // The checks run in order, so index 1 overrides index 0; for example, "1;1;0" yields mode
        // 2, and an empty or missing entry leaves mode 0.
        int mode = 0;
        if (tmAbrOptionen.length > 0 && tmAbrOptionen[0].equals("1")) mode = 1;
        if (tmAbrOptionen.length > 1 && tmAbrOptionen[1].equals("1")) mode = 2;
        int housekeeper = 0;
        if (tmAbrOptionen.length > 2 && tmAbrOptionen[2].equals("1")) housekeeper = 1;
        // TaxParameters is filled field by field, mostly with amounts in cents, and many inputs
        // are fixed at zero. Private insurance is flagged whenever getGesetzlichVersichert is
        // anything other than "J".
        TaxParameters ep = new TaxParameters();
        if (neueAbrechnungDto.getGesetzlichVersichert().equals("J"))
            ep.privateKrankenversicherung = 0;
        else
            ep.privateKrankenversicherung = 1;
        if (neueAbrechnungDto.getBundesland().equals("SN"))
            ep.pflegeSachsen = 1;
        else
            ep.pflegeSachsen = 0;
        ep.kvZusatzbeitrag = TmBetrag.parseDbToTmbetrag_OhneException(neueAbrechnungDto.getKvZusatzbeitrag()).toDouble();
        ep.lohnzahlungszeitraum = 2;
        // The annual wage is the period gross times 12, in cents; for example, 450,00 becomes
        // 5400,00, which is 540000 cents.
        ep.jahresarbeitslohn = bruttolohnInPeriode.multiplizieren(12L).toCent();
        ep.arbeitslohn = bruttolohnInPeriode.toCent();
        ep.versorgungsbezug = 0;
        ep.jahresfreibetrag = 0;
        ep.jahreshinzurechnung = 0;
        ep.altersentlastung = 0;
        ep.sonstigeBezuege = 0;
        // A tax class that cannot be parsed falls back to 1.
        ep.steuerklasse = Helpers.parseIntOrDefault(neueAbrechnungDto.getSteuerklasse(), 1);
        ep.kinderfreibetraege = TmBetrag.parseGuiToTmbetrag_OhneException(controller, neueAbrechnungDto.getFreibetrag());
        if (neueAbrechnungDto.getGesetzlichVersichert().equals("J"))
            ep.privatePflegeversicherung = 0;
        else
            ep.privatePflegeversicherung = 1;
        ep.privatKvPvBeitrag = TmBetrag.parseGuiToTmbetrag_OhneException(controller, neueAbrechnungDto.getPkvBeitrag());
        ep.faktor = 1;
        TmBetrag pctBonus = TmBetrag.parseGuiToTmbetrag_OhneException(controller, neueAbrechnungDto.getKirchensteuersatz());
        // Church-tax liability is set only when the entered rate is nonzero; the same rate later
        // scales kirchensteuerBasis.
        if (pctBonus.istGleich(new TmBetrag()))
            ep.kirchensteuerpflicht = 0;
        else
            ep.kirchensteuerpflicht = 1;
        ep.rentenversicherungsfrei = 0;
        ep.entschaedigungen = 0;
        ep.sterbegeld = 0;
        ep.versorgungsbezugJahr = 0;
        ep.versorgungsbezugMonat = 0;
        ep.versorgungsbezugSonstige = 0;
        ep.versorgungsbezugSumme = 0;
        ep.freibetragLzz = 0;
        ep.hinzurechnungLzz = 0;
        ep.kapitalauszahlungen = 0;
        ep.mehrjaehrigeTaetigkeit = 0;
        TaxCalculation tc = new TaxCalculation(controller, ep);
        TaxResult tax = tc.calculate();
        TmBetrag tarifeL = new TmBetrag();
        TmBetrag sonstigeTmBetragarife = new TmBetrag();
        TmBetrag tarifeV = new TmBetrag();
        TmBetrag tarif = new TmBetrag();
        // In modes 0 and 1, the tax total adds the engine's lohnsteuer and solidaritaetszuschlag,
        // both converted from cents, to kirchensteuerBasis times the rate divided by 100. Mode 2
        // ignores the engine and uses 2% of gross, so 500,00 gives 10,00, and the three parts stay
        // zero.
        if (mode == 0 || mode == 1) {
            tarifeL = TmBetrag.CentToTmBetrag(tax.solidaritaetszuschlag + "");
            sonstigeTmBetragarife = TmBetrag.CentToTmBetrag(tax.lohnsteuer + "");
            tarifeV = TmBetrag.CentStringToTmBetrag(tax.kirchensteuerBasis).multiplizieren(pctBonus).dividieren(100L);
            tarif = sonstigeTmBetragarife.plus(tarifeV).plus(tarifeL);
        } else if (mode == 2)
            tarif = bruttolohnInPeriode.multiplizieren(0.02);
        // Two capped copies of gross are made. bruttolohn is capped at the fixed limit and feeds
        // health and care contributions. minijob is capped at a limit that depends on the state
        // and feeds pension, unemployment and levies.
        TmBetrag bruttolohn = bruttolohnInPeriode.clone();
        TmBetrag festeGrenze = new TmBetrag(4425L, 0);
        if (bruttolohn.istGroesse(festeGrenze)) bruttolohn = festeGrenze.clone();
        TmBetrag minijob = bruttolohnInPeriode.clone();
        // State codes for which the lower minijob cap applies; getBundesland must return these
        // exact strings to match.
        String[] gebieteRV = new String[]{
                GermanState.B1.toString(),
                GermanState.BB.toString(),
                GermanState.MV.toString(),
                GermanState.SN.toString(),
                GermanState.ST.toString(),
                GermanState.TH.toString()
        };
        TmBetrag minijobGrenze = new TmBetrag();
        String url = neueAbrechnungDto.getBundesland();
        // The flag stays true unless the state code equals one of the listed codes; the local
        // variable url holds the state code.
        boolean isWestDeutschland = true;
        for (String datum : gebieteRV) {
            if (url.equals(datum)) isWestDeutschland = false;
        }
        if (isWestDeutschland)
            minijobGrenze = new TmBetrag(6500L, 0);
        else
            minijobGrenze = new TmBetrag(5800L, 0);
        // For example, a gross of 7000,00 in a state not on the list is capped to the value built
        // from 6500, while bruttolohn keeps its own separate cap.
        if (minijob.istGroesse(minijobGrenze)) minijob = minijobGrenze.clone();
        TmBetrag monatInJahr = new TmBetrag();
        if (mode == 1) {
            // Used only in mode 1 and clamped at zero. A gross of 1000,00 gives 1000 × 1.2759625 −
            // 234.568125 = 1041.394375, while 100,00 would be negative and so becomes 0.
            monatInJahr = TmBetrag.parseDouble(bruttolohnInPeriode.toDouble() * 1.2759625 - 234.568125);
            if (monatInJahr.istKleiner(new TmBetrag())) monatInJahr = new TmBetrag();
        }
        TmBetrag beitragKirche = new TmBetrag();
        TmBetrag kirchensteuer = new TmBetrag();
        String kirchenSteuerSatzBeitrag = "";
        String kirchenSteuerSatzTmBetragag = "";
        TmBetrag rvbeitrag = new TmBetrag();
        TmBetrag rvbeitragZus = new TmBetrag();
        TmBetrag rvbeitragGes = new TmBetrag();
        String rbeitragZus = "";
        String rbeitragGes = "";
        TmBetrag kvZuschuss = new TmBetrag();
        TmBetrag pvZuschuss = new TmBetrag();
        TmBetrag zuschussGesamt = new TmBetrag();
        // Statutory branch. The health rate from getKvBeitragssatz goes into the local
        // kirchensteuerSatz. beitragKirche ends up as the employee share and kirchensteuer as the
        // employer share, and both are stored under setKrankenversicherung.
        if (neueAbrechnungDto.getGesetzlichVersichert().equals("J")) {
            TmBetrag kirchensteuerSatz = TmBetrag.parseGuiToTmbetrag_OhneException(controller, neueAbrechnungDto.getKvBeitragssatz());
            if (mode == 0) {
                // Each side pays half the rate on the capped gross: 400,00 at 14,6 gives 400 ×
                // 14,6 / 2 / 100 = 29,20 per side.
                beitragKirche = bruttolohn.multiplizieren(kirchensteuerSatz).dividieren(2L).dividieren(100L);
                kirchensteuer = beitragKirche.clone();
                kirchenSteuerSatzBeitrag = kirchensteuerSatz.dividieren(2L).toString();
                kirchenSteuerSatzTmBetragag = kirchensteuerSatz.dividieren(2L).toString();
            } else if (mode == 1) {
                // Mode 1 computes the full contribution on monatInJahr, charges the employer half
                // the rate on bruttolohn, and gives the employee the difference; the employee rate
                // label becomes "-".
                TmBetrag beitragKircheGesamt = monatInJahr.multiplizieren(kirchensteuerSatz).dividieren(100L);
                kirchensteuer = bruttolohn.multiplizieren(kirchensteuerSatz).dividieren(2L).dividieren(100L);
                beitragKirche = beitragKircheGesamt.minus(kirchensteuer);
                kirchenSteuerSatzBeitrag = "-";
                kirchenSteuerSatzTmBetragag = kirchensteuerSatz.dividieren(2L).toString();
            } else if (mode == 2) {
                // Mode 2 charges the employee nothing and the employer 13% of bruttolohn, with
                // fixed rate labels.
                beitragKirche = new TmBetrag();
                kirchensteuer = bruttolohn.multiplizieren(13L).dividieren(100L);
                kirchenSteuerSatzBeitrag = "0,00";
                kirchenSteuerSatzTmBetragag = "13,00";
            }
            // The additional health rate is applied to bruttolohn in mode 0 and to monatInJahr in
            // mode 1, and stays zero in mode 2. It is stored separately and does not enter beitrag
            // or the employer total.
            TmBetrag kvbeitragSatz = TmBetrag.parseGuiToTmbetrag_OhneException(controller, neueAbrechnungDto.getKvZusatzbeitrag());
            if (mode == 0)
                rvbeitrag = bruttolohn.multiplizieren(kvbeitragSatz).dividieren(100L);
            else if (mode == 1)
                rvbeitrag = monatInJahr.multiplizieren(kvbeitragSatz).dividieren(100L);
            // Care insurance rates depend on whether the state is "SN" and on whether the
            // childless surcharge applies. In every case the employer share is taken on
            // bruttolohn, and in mode 1 the employee pays the total on monatInJahr minus that
            // share. Mode 2 sets nothing here, so all four values stay zero or empty.
            if (!neueAbrechnungDto.getBundesland().equals("SN")) {
                // The surcharge applies only when getKinderlos is not "0" and isAfterDeadline
                // holds; then the employee rate rises, for example from 1,275 to 1,525 in mode 0.
                if (!neueAbrechnungDto.getKinderlos().equals("0") && InvoiceHtmlBuilder.isAfterDeadline(abrechnungDto, neueAbrechnungDto)) {
                    if (mode == 0) {
                        rvbeitragZus = bruttolohn.multiplizieren(0.01525);
                        rvbeitragGes = bruttolohn.multiplizieren(0.01275);
                        rbeitragZus = "1,525";
                        rbeitragGes = "1,275";
                    } else if (mode == 1) {
                        TmBetrag hk = monatInJahr.multiplizieren(0.027999999999999997);
                        rvbeitragGes = bruttolohn.multiplizieren(0.01275);
                        rvbeitragZus = hk.minus(rvbeitragGes);
                        rbeitragZus = "-";
                        rbeitragGes = "1,275";
                    }
                } else {
                    if (mode == 0) {
                        rvbeitragZus = bruttolohn.multiplizieren(0.01275);
                        rvbeitragGes = bruttolohn.multiplizieren(0.01275);
                        rbeitragZus = "1,275";
                        rbeitragGes = "1,275";
                    } else if (mode == 1) {
                        TmBetrag hk = monatInJahr.multiplizieren(0.01275).multiplizieren(2L);
                        rvbeitragGes = bruttolohn.multiplizieren(0.01275);
                        rvbeitragZus = hk.minus(rvbeitragGes);
                        rbeitragZus = "-";
                        rbeitragGes = "1,275";
                    }
                }
            } else {
                // In "SN", the employer share is 0,775% and the employee rate is 2,025% with the
                // surcharge or 1,775% without it; in mode 0 a base of 1000,00 gives 20,25 or 17,75
                // against 7,75.
                if (!neueAbrechnungDto.getKinderlos().equals("0") && InvoiceHtmlBuilder.isAfterDeadline(abrechnungDto, neueAbrechnungDto)) {
                    if (mode == 0) {
                        rvbeitragZus = bruttolohn.multiplizieren(0.02025);
                        rvbeitragGes = bruttolohn.multiplizieren(0.00775);
                        rbeitragZus = "2,025";
                        rbeitragGes = "0,775";
                    } else if (mode == 1) {
                        TmBetrag hk = monatInJahr.multiplizieren(0.028);
                        rvbeitragGes = bruttolohn.multiplizieren(0.00775);
                        rvbeitragZus = hk.minus(rvbeitragGes);
                        rbeitragZus = "-";
                        rbeitragGes = "0,775";
                    }
                } else {
                    if (mode == 0) {
                        rvbeitragZus = bruttolohn.multiplizieren(0.01775);
                        rvbeitragGes = bruttolohn.multiplizieren(0.00775);
                        rbeitragZus = "1,775";
                        rbeitragGes = "0,775";
                    } else if (mode == 1) {
                        TmBetrag hk = monatInJahr.multiplizieren(0.0255);
                        rvbeitragGes = bruttolohn.multiplizieren(0.00775);
                        rvbeitragZus = hk.minus(rvbeitragGes);
                        rbeitragZus = "-";
                        rbeitragGes = "0,775";
                    }
                }
            }
        } else {
            // Private branch. The employer subsidies are 7,3% of bruttolohn for health and 1,275%
            // (0,775% in "SN") for care, each capped at half the entered premium. For example,
            // 2000,00 gives 146,00, which a premium of 250,00 caps to 125,00.
            kvZuschuss = bruttolohn.multiplizieren(0.073);
            TmBetrag gute = TmBetrag.parseGuiToTmbetrag_OhneException(controller, neueAbrechnungDto.getPkvBeitrag());
            TmBetrag maximalKrankenKasse = gute.dividieren(2L);
            if (kvZuschuss.istGroesse(maximalKrankenKasse)) kvZuschuss = maximalKrankenKasse.clone();
            if (!neueAbrechnungDto.getBundesland().equals("SN"))
                pvZuschuss = bruttolohn.multiplizieren(0.01275);
            else
                pvZuschuss = bruttolohn.multiplizieren(0.00775);
            TmBetrag pvStd = TmBetrag.parseGuiToTmbetrag_OhneException(controller, neueAbrechnungDto.getPpvBeitrag());
            maximalKrankenKasse = pvStd.dividieren(2L);
            if (pvZuschuss.istGroesse(maximalKrankenKasse)) pvZuschuss = maximalKrankenKasse.clone();
            zuschussGesamt = kvZuschuss.plus(pvZuschuss);
        }
        TmBetrag lohnsteuer = new TmBetrag();
        TmBetrag lohnsteuerzusatz = new TmBetrag();
        String lohnzusz = "-";
        String lohnzus = "-";
        // These values are stored under setRentenversicherung. In mode 0 without the household
        // flag, each side pays 9,3% of minijob, so 300,00 gives 27,90 each. With the household
        // flag set, modes 0 and 1 leave both sides at zero.
        if (mode == 0 && housekeeper == 0) {
            lohnsteuer = minijob.multiplizieren(0.093);
            lohnsteuerzusatz = minijob.multiplizieren(0.093);
            lohnzusz = "9,30";
            lohnzus = "9,30";
        } else if (mode == 1 && housekeeper == 0) {
            // Mode 1 gives the employee twice 9,3% of monatInJahr minus the employer's 9,3% of
            // minijob, and both rate labels stay "-".
            TmBetrag rvGesamt = monatInJahr.multiplizieren(0.093).multiplizieren(2L);
            lohnsteuerzusatz = minijob.multiplizieren(0.093);
            lohnsteuer = rvGesamt.minus(lohnsteuerzusatz);
        } else if (mode == 2) {
            // In mode 2 the employer always pays 15% of minijob, and the employee pays 3,6% only
            // without the household flag, so 400,00 gives 60,00 and 14,40.
            lohnsteuerzusatz = minijob.multiplizieren(0.15);
            lohnzus = "15,00";
            if (housekeeper == 0) {
                lohnsteuer = minijob.multiplizieren(0.036);
                lohnzusz = "3,60";
            }
        }
        TmBetrag rvz = new TmBetrag();
        TmBetrag rvza = new TmBetrag();
        String rvzs = "-";
        String rvzsa = "-";
        // These values are stored under setArbeitslosenversicherung: 1,5% of minijob for each side
        // in mode 0, the mode 1 difference scheme on monatInJahr, and nothing in mode 2.
        if (mode == 0) {
            rvz = minijob.multiplizieren(0.015);
            rvza = minijob.multiplizieren(0.015);
            rvzs = "1,50";
            rvzsa = "1,50";
        } else {
            if (mode == 1) {
                TmBetrag hk = monatInJahr.multiplizieren(0.015).multiplizieren(2L);
                rvza = minijob.multiplizieren(0.015);
                rvz = hk.minus(rvza);
            }
        }
        // Employee deductions other than tax: care, unemployment, pension and health shares, in
        // that order.
        TmBetrag beitrag = rvbeitragZus.plus(rvz).plus(lohnsteuer).plus(beitragKirche);
        // Up to two levy rates are taken from the semicolon list and applied to minijob divided by
        // 100; a missing entry leaves its amount at zero, and neither levy is deducted from the
        // employee.
        String[] steuerFreibetragStr = neueAbrechnungDto.getUmlageSaetze().split(";");
        TmBetrag steuerFreibetrag = new TmBetrag();
        if (steuerFreibetragStr.length > 0)
            steuerFreibetrag = TmBetrag.parseDbToTmbetrag_OhneException(steuerFreibetragStr[0]);
        TmBetrag stFA = minijob.multiplizieren(steuerFreibetrag).dividieren(100L);
        steuerFreibetrag = new TmBetrag();
        if (steuerFreibetragStr.length > 1)
            steuerFreibetrag = TmBetrag.parseDbToTmbetrag_OhneException(steuerFreibetragStr[1]);
        TmBetrag stFB = minijob.multiplizieren(steuerFreibetrag).dividieren(100L);
        // The insolvency levy is computed only when getInsolvenzumlagePflicht is exactly "J"; any
        // other value, including "j", yields zero.
        TmBetrag urlaubSumme = new TmBetrag(0L, 12);
        if (neueAbrechnungDto.getInsolvenzumlagePflicht().equals("J"))
            urlaubSumme = minijob.multiplizieren(urlaubSumme).dividieren(100L);
        else
            urlaubSumme = new TmBetrag();
        // Net pay is gross minus tax and employee contributions, and the payout adds the private
        // subsidies; for example, 1000,00 − (50,00 + 200,00) + 0 = 750,00.
        TmBetrag zwischenSumme1 = tarif.plus(beitrag);
        TmBetrag auszahlung = bruttolohnInPeriode.minus(zwischenSumme1);
        TmBetrag zwischenSumme2 = zuschussGesamt.clone();
        TmBetrag gesamtAuszahlung = auszahlung.plus(zwischenSumme2);
        // The employer total adds every employer share, both levies and the insolvency levy, and
        // none of it affects the payout.
        TmBetrag arbeitgeberAnteil = rvbeitragGes.plus(rvza).plus(lohnsteuerzusatz).plus(kirchensteuer).plus(stFA).plus(stFB).plus(urlaubSumme);
        // All results are written back as strings, and the DTO setters store whatever text is
        // given here.
        neueAbrechnungDto.setNetPay(auszahlung.toString());
        neueAbrechnungDto.setAbzuegeSumme(zwischenSumme1.toString());
        neueAbrechnungDto.setKvZusatzbeitragBetrag(rvbeitrag.toString());
        neueAbrechnungDto.setUmlageBetraege(stFA.toString() + ";" + stFB.toString());
        neueAbrechnungDto.setInsolvenzumlageBetrag(urlaubSumme.toString());
        neueAbrechnungDto.setArbeitgeberAnteile(arbeitgeberAnteil.toString());
        // The third part is concatenated implicitly, which calls zuschussGesamt.toString(), so it
        // has the same format as the other parts.
        neueAbrechnungDto.setPkvZuschuss(kvZuschuss.toString() + ";" + pvZuschuss.toString() + ";" + zuschussGesamt);
        neueAbrechnungDto.setSteuerSumme(tarif.toString());
        neueAbrechnungDto.setSozialabgabenSumme(beitrag.toString());
        // Each contribution field holds four parts separated by semicolons, in a fixed order:
        // employee amount, employer amount, employee rate label and employer rate label.
        neueAbrechnungDto.setPflegeversicherung(rvbeitragZus.toString() + ";" + rvbeitragGes.toString() + ";" + rbeitragZus + ";" + rbeitragGes);
        neueAbrechnungDto.setArbeitslosenversicherung(rvz.toString() + ";" + rvza.toString() + ";" + rvzs + ";" + rvzsa);
        neueAbrechnungDto.setRentenversicherung(lohnsteuer.toString() + ";" + lohnsteuerzusatz.toString() + ";" + lohnzusz + ";" + lohnzus);
        neueAbrechnungDto.setKrankenversicherung(beitragKirche.toString() + ";" + kirchensteuer.toString() + ";" + kirchenSteuerSatzBeitrag + ";" + kirchenSteuerSatzTmBetragag);
        neueAbrechnungDto.setLohnsteuer(sonstigeTmBetragarife.toString());
        neueAbrechnungDto.setKirchensteuer(tarifeV.toString());
        neueAbrechnungDto.setSolidaritaetszuschlag(tarifeL.toString());
        neueAbrechnungDto.setPkvZuschussSumme(zwischenSumme2.toString());
        neueAbrechnungDto.setAuszahlungsbetrag(gesamtAuszahlung.toString());
        neueAbrechnungDto.setUebergangsbereichEntgelt(monatInJahr.toString());
    }

    /**
     * Each token is replaced literally wherever it occurs, in the order listed. IBAN and BIC reuse
     * the account and BLZ values, and the short tokens !nummer!, !datum! and !status! repeat the
     * longer ones. A null getter value makes String.replace throw a NullPointerException.
     */
    public static String replaceRechnungPlaceholders(Controller controller, RechnungDto rechnungToModifyDto, String content) {
        content = content
                .replace("!anrede!", buildGreeting(rechnungToModifyDto.getKundenAnrede(),
                        rechnungToModifyDto.getKundenAnsprechpartner(),
                        rechnungToModifyDto.getKundenAnsprechpartner_html()))
                .replace("!zahlungsmethode!", rechnungToModifyDto.getZahlungsmethode())
                .replace("!bankdaten.inhaber!", rechnungToModifyDto.getBankdatenInhaber_html())
                .replace("!bankdaten.konto!", rechnungToModifyDto.getBankdatenKonto())
                .replace("!bankdaten.iban!", rechnungToModifyDto.getBankdatenKonto())
                .replace("!bankdaten.blz!", rechnungToModifyDto.getBankdatenBlz())
                .replace("!bankdaten.bic!", rechnungToModifyDto.getBankdatenBlz())
                .replace("!bankdaten.bank!", rechnungToModifyDto.getBankdatenBank())
                .replace("!verwendungszweck!", rechnungToModifyDto.getVerwendungszweck_html())
                .replace("!betrag.brutto!", rechnungToModifyDto.getBetragBrutto().getTmbetragToGui(controller))
                .replace("!zahlungsfrist!", InvoiceHtmlBuilder.formatDateString(controller, rechnungToModifyDto.getRechnungsZahlenBis()))
                .replace("!rechnungsNummer!", rechnungToModifyDto.getRechnungsNummer())
                .replace("!nummer!", rechnungToModifyDto.getRechnungsNummer())
                .replace("!rechnungsDatum!", InvoiceHtmlBuilder.formatDateString(controller, rechnungToModifyDto.getRechnungsDatum()))
                .replace("!datum!", InvoiceHtmlBuilder.formatDateString(controller, rechnungToModifyDto.getRechnungsDatum()))
                .replace("!rechnungsLeistungAb!", rechnungToModifyDto.getRechnungsLeistungAb())
                .replace("!rechnungsLeistungBis!", rechnungToModifyDto.getRechnungsLeistungBis())
                .replace("!rechnungsZahlungsstatus!", rechnungToModifyDto.getRechnungsZahlungsstatus())
                .replace("!status!", rechnungToModifyDto.getRechnungsZahlungsstatus())
                .replace("!rechnungsBezahltam!", InvoiceHtmlBuilder.formatDateString(controller, rechnungToModifyDto.getRechnungsBezahltam()))
                .replace("!kunden_nr!", rechnungToModifyDto.getKundennummer())
                .replace("!bezeichnung!", rechnungToModifyDto.getRechnungsBezeichnung())
                .replace("!int_notiz!", rechnungToModifyDto.getRechnungsInternenotiz());
        return content;
    }

    /**
     * Follows the same literal-replacement pattern for documents, with the invoice-named tokens
     * filled from the document number and date; !dok_art! is specific to documents. A null value
     * also throws here.
     */
    public static String replaceDokumentPlaceholders(Controller controller, DokumentDto dokumentToModifyDto, String content) {
        content = content
                .replace("!anrede!", buildGreeting(dokumentToModifyDto.getKundenAnrede(),
                        dokumentToModifyDto.getKundenAnsprechpartner(),
                        dokumentToModifyDto.getKundenAnsprechpartner_html()))
                .replace("!betrag.brutto!", dokumentToModifyDto.getBetragBrutto().getTmbetragToGui(controller))
                .replace("!rechnungsNummer!", dokumentToModifyDto.getDocNummer())
                .replace("!rechnungsDatum!", InvoiceHtmlBuilder.formatDateString(controller, dokumentToModifyDto.getDatum()))
                .replace("!nummer!", dokumentToModifyDto.getDocNummer())
                .replace("!datum!", InvoiceHtmlBuilder.formatDateString(controller, dokumentToModifyDto.getDatum()))
                .replace("!dok_art!", dokumentToModifyDto.getDocArt())
                .replace("!int_notiz!", dokumentToModifyDto.getInternenotiz())
                .replace("!kunden_nr!", dokumentToModifyDto.getKundennummer());
        return content;
    }


    /**
     * A generic salutation is the default. A gendered one is used only when anrede matches "Frau"
     * or "Herr" in any case and the plain contact name is not blank; the HTML variant goes into
     * the text. A null anrede or ansp throws a NullPointerException.
     */
    private static String buildGreeting(String anrede, String ansp, String ansp_html) {
        String prefix = "Sehr geehrte Damen und Herren";
        // For example, "frau" with the contact "Meier" gives "Sehr geehrte Frau " followed by the
        // HTML form of the name, while a contact of "  " falls back to the default.
        if (anrede.equalsIgnoreCase("Frau") && !ansp.trim().isEmpty()) {
            prefix = "Sehr geehrte Frau " + ansp_html;
        } else if (anrede.equalsIgnoreCase("Herr") && !ansp.trim().isEmpty()) {
            prefix = "Sehr geehrter Herr " + ansp_html;
        }
        return prefix;
    }

}
