/*
 * Computes yearly depreciation for expenses flagged as assets, keeps a file table (DATEIEN) in the
 * database, works out a payroll breakdown, and fills placeholders in invoice and document texts.
 * For depreciation, sumDepreciation and earliestYear both go through listDepreciableAusgabenBetr2,
 * which reads a threshold from the settings and calls filterAusgabenAboThreshold; sumDepreciation
 * then runs depreciationForYear on each expense. For payroll, calculateEst19Report turns the flags
 * and rates on an AbrechnungDto into TaxParameters, runs IncomeTaxCalculator once, derives the
 * contribution amounts from capped wages, and writes every result back into the same DTO as
 * strings. The two placeholder methods share buildSalutation. Every member is static, and calls
 * need no set order.
 */
package dordeto.abschreibung;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.AbrechnungDto;
import dordeto.dto.AusgabeDto;
import dordeto.dto.DokumentDto;
import dordeto.dto.OptionItem;
import dordeto.dto.RechnungDto;
import dordeto.dto.TmBetrag;
import dordeto.dto.database.Database;
import dordeto.fromTemplate.TmObject;
import dordeto.employee.ui.GermanState;
import dordeto.ui.account.editor.calc.TaxParameters;
import dordeto.ui.account.editor.calc.TaxResult;
import dordeto.tax.calculation.IncomeTaxCalculator;
import dordeto.statistik.InvoiceExpenseDateComparator;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;

public class Abschreibung {

    public static String acceptedStatusName;
    public static String rejectedStatusName;
    public static String deliveredStatusName;
    public static String openStatusName;
    public static String paidOutStatusName;
    public static String returnedStatusName;
    public static String doneStatusName;

    public Abschreibung() {
    }

    /**
     * Adds up the second element, the depreciation amount, of each qualifying expense's result for
     * the year. Expenses that return null (no useful life, or bought after the year) are skipped.
     * Expenses already written off before the year add the 0 from depreciationForYear's fallback.
     * The total starts as the no-arg TmBetrag, which this class uses as zero.
     */
    public static TmBetrag sumDepreciation(final Controller controller, final int year) {
        TmBetrag total = new TmBetrag();

        for (final AusgabeDto expense : listDepreciableAusgabenBetr2(controller)) {
            final TmObject yearDepreciation = depreciationForYear(year, expense);

            if (yearDepreciation != null) {
                // The result of plus is assigned back to total, so each step builds the running
                // sum from the returned value.
                total = total.plus((TmBetrag) yearDepreciation.getObject2());
            }
        }

        return total;
    }

    /**
     * Returns (carrying amount at the start of the year, depreciation for the year, carrying
     * amount at year end) as TmObject elements 1 to 3. Each calendar year's share is cost times
     * the months of useful life in that year, divided by the total months. Example: cost 1200, 24
     * months, bought in October of year Y: Y gives (1200, 150, 1050), Y+1 gives (1050, 600, 450),
     * and Y+2 has 9 months, which gives (450, 450, 1) because a closing value below 1 is raised to
     * 1.
     */
    public static TmObject depreciationForYear(final int year, final AusgabeDto expense) {
        final TmBetrag carryingAmountBefore = new TmBetrag();
        final TmBetrag depreciationAmount = new TmBetrag();
        final TmBetrag carryingAmountAfter = new TmBetrag();
        final TmObject result = new TmObject(carryingAmountBefore, depreciationAmount, carryingAmountAfter);
        final Date purchaseDate = InvoiceHelper.parseDate(expense.getDatum());
        final TmBetrag acquisitionCost = expense.getBetragNetto();
        final int purchaseYear = InvoiceHelper.extractYear(InvoiceHelper.parseDate(expense.getDatum()));
        // A Nutzdauer that is empty or not numeric parses to 0, so the expense has no depreciation
        // and the method returns null.
        final int usefulLifeMonths = Helpers.parseIntOrDefault(expense.getNutzdauer(), 0);

        if (usefulLifeMonths == 0) {
            return null;
        } else if (purchaseYear > year) {
            return null;
        }

        // The cursor starts on day 01 of the purchase month, so the purchase month counts in full
        // whatever the purchase day.
        Date monthCursor = InvoiceHtmlBuilder.buildDate("01", InvoiceHtmlBuilder.formatMonth(purchaseDate), InvoiceHtmlBuilder.formatYear(purchaseDate));
        int currentYear = purchaseYear;
        int monthsInYear = 0;
        // Carrying amount at the start of currentYear. Each time a year is closed and passed over,
        // that year's depreciation is taken off it.
        TmBetrag remainingBase = acquisitionCost;
        TmBetrag ignoredMonthlyAmount = new TmBetrag();

        // walk month by month through the useful life and close each calendar year
        for (int month = 0; month < usefulLifeMonths; month++) {
            final Date iterationMonth = monthCursor;
            final int monthYear = InvoiceHelper.extractYear(monthCursor);

            // When the cursor crosses into a new calendar year, the previous year is closed before
            // the current month is counted. monthsInYear then holds only that year's months.
            if (monthYear != currentYear) {
                final TmBetrag yearlyAmount = acquisitionCost.multiplizieren(monthsInYear).dividieren(usefulLifeMonths);
                final TmBetrag carryingAmountAtYearEnd = remainingBase.minus(yearlyAmount);

                monthsInYear = 0;

                // The requested year is the one just closed. Its values are final, so the walk
                // stops here.
                if (year == currentYear) {
                    result.setObject1(remainingBase);
                    result.setObject2(yearlyAmount);
                    result.setObject3(carryingAmountAtYearEnd);
                    return result;
                } else {
                    remainingBase = carryingAmountAtYearEnd;
                    currentYear = monthYear;
                }
            }

            monthsInYear++;
            monthCursor = InvoiceHtmlBuilder.addToDate(monthCursor, Calendar.MONTH, 1);
        }

        // The last year, or a useful life that ends within the purchase year, is never closed
        // inside the loop, so it is settled here using the months counted since the last year
        // change.
        final TmBetrag yearlyAmount = acquisitionCost.multiplizieren(monthsInYear).dividieren(usefulLifeMonths);
        final TmBetrag carryingAmountAtYearEnd = remainingBase.minus(yearlyAmount);
        TmBetrag endAmount = carryingAmountAtYearEnd;

        // keep a memo value of 1
        if (carryingAmountAtYearEnd.istKleiner(new TmBetrag(1L))) {
            endAmount = new TmBetrag(1L);
        }

        // Every year from the purchase year to the last year of useful life is reached either
        // inside the loop or here, because the months are walked without gaps.
        if (year == currentYear) {
            result.setObject1(remainingBase);
            result.setObject2(yearlyAmount);
            result.setObject3(endAmount);
            return result;
        }

        // Any requested year after the useful life has ended reports the asset at the memo value
        // of 1 with no further depreciation.
        return new TmObject(new TmBetrag(1L), new TmBetrag(0L), new TmBetrag(1L));
    }

    /**
     * With no qualifying expenses the current year is used; otherwise the year of the purchase
     * date of the first expense in date order.
     */
    public static int earliestYear(final Controller controller) {
        // Uses the same Betr2 threshold as sumDepreciation, so the earliest year matches the set
        // of expenses that are summed.
        final List<AusgabeDto> expenses = listDepreciableAusgabenBetr2(controller);

        if (expenses.isEmpty()) {
            return InvoiceHelper.extractYear(InvoiceHtmlBuilder.getToday());
        }

        final AusgabeDto firstExpense = expenses.get(0);
        final Date purchaseDate = InvoiceHelper.parseDate(firstExpense.getDatum());
        final Date relatedDate = purchaseDate;
        final Date usefulLifeDate = relatedDate;

        return InvoiceHelper.extractYear(usefulLifeDate);
    }

    public static List<AusgabeDto> listDepreciableAusgabenBetr1(final Controller controller) {
        final Controller investment = controller;
        // Same filter as the Betr2 variant, but with the AusgabenBetr1 setting as the minimum net
        // amount.
        final TmBetrag usefulLifeDate = TmBetrag.parseDbToTmbetrag_OhneException(controller.getSettings().getAusgabenBetr1());

        return filterAusgabenAboThreshold(controller, usefulLifeDate);
    }

    public static List<AusgabeDto> listDepreciableAusgabenBetr2(final Controller controller) {
        // The threshold is read from the settings on every call, so a changed setting applies the
        // next time a list is built.
        final TmBetrag invoice = readAusgabenBetr2(controller);

        return filterAusgabenAboThreshold(controller, invoice);

    }

    /**
     * Keeps only expenses marked "J" as assets whose net amount is at least the given threshold,
     * sorted by date so callers can take the first as the oldest.
     */
    private static List<AusgabeDto> filterAusgabenAboThreshold(final Controller controller, final TmBetrag externalAmount) {
        final List<AusgabeDto> ausgaben = new ArrayList<>();

        // The full expense list is fetched from the data service on each call. sumDepreciation and
        // earliestYear each trigger their own read.
        for (final AusgabeDto ausgabe : controller.getDatabase().getDataService().getAusgaben()) {
            final AusgabeDto warranty = ausgabe;
            // equals is called on the Wirtschaftsgut value itself, so every expense must carry a
            // non-null flag. An amount exactly equal to the threshold is kept.
            if (warranty.getWirtschaftsgut().equals("J") && !warranty.getBetragNetto().istKleiner(externalAmount)) {
                ausgaben.add(warranty);
            }
        }

        // Only the new local list is sorted. The order of the data service's list is left as it
        // was.
        Collections.sort(ausgaben, new InvoiceExpenseDateComparator());

        return ausgaben;
    }

    public static TmBetrag readAusgabenBetr2(final Controller controller) {
        final TmBetrag warranty = TmBetrag.parseDbToTmbetrag_OhneException(controller.getSettings().getAusgabenBetr2());

        return warranty;
    }

    /**
     * If DATEIEN is missing, the table is created and registered, and an empty list is returned
     * without querying the new table. Otherwise the rows are read through selectDateien. If
     * creation fails, the error is logged and the list is still empty.
     */
    public static List<OptionItem> loadDateien() {
        List<OptionItem> items = new ArrayList<>();
        final boolean hasTable = Database.hasTable("DATEIEN");
        Statement stat = null;

        if (!hasTable) {
            try {
                stat = Database.getConnection().createStatement();
                // Schema: an auto-increment integer key ID_H2 that starts at 1 with step 1, plus
                // four VARCHAR columns. IF NOT EXISTS makes the statement harmless if another
                // caller created the table first.
                stat.executeUpdate("CREATE TABLE IF NOT EXISTS " + "DATEIEN" + "(ID_H2 INT PRIMARY KEY AUTO_INCREMENT(1,1) NOT NULL,"
                        + "fk VARCHAR,bezeichnung VARCHAR,pfad VARCHAR,datum VARCHAR)");
                // Records the new table with Database after it is created; the call is skipped
                // when the CREATE throws.
                Database.addTable("DATEIEN");
            } catch (final SQLException x) {
                InvoiceHtmlBuilder.logMessage("Error in createTabelleIfNotExists: (DATEIEN)" + "\n" + x);
            }
        } else {
            items = selectDateien();
        }

        return items;

    }

    /**
     * Maps each row by column position: ID_H2 to sortOrder, fk to id, bezeichnung to label, pfad
     * to shortName, datum to description. On an SQLException, the rows read so far are returned
     * after the error is logged and printed.
     */
    public static List<OptionItem> selectDateien() {
        final List<OptionItem> items = new ArrayList<>();
        Statement stat = null;

        try {
            stat = Database.getConnection().createStatement();
            final ResultSet rs = stat.executeQuery("SELECT ID_H2,fk,bezeichnung,pfad,datum FROM DATEIEN");

            while (rs.next()) {
                final OptionItem item = new OptionItem();
                item.setSortOrder(rs.getInt(1));
                item.setId(rs.getString(2));
                item.setLabel(rs.getString(3));
                item.setShortName(rs.getString(4));
                item.setDescription(rs.getString(5));
                items.add(item);
            }

        } catch (final SQLException ex) {
            InvoiceHtmlBuilder.logMessage("Error in selectFromDb: " + ex + " tabNummer: " + "DATEIEN");
            System.out.println("Error in selectFromDb: " + ex + " tabNummer: " + "DATEIEN");
        } finally {
            // Closing the Statement also closes its ResultSet under JDBC rules, so the ResultSet
            // needs no close of its own.
            if (stat != null) {
                try {
                    stat.close();
                } catch (final SQLException ignored) {
                }
            }
        }

        return items;
    }

    /**
     * Fills abrechnung in place and returns nothing. abrechnungStamm is used only for the log line
     * and the deadline check on the PvZuschlag case. The monthly gross a_N_1 and the Umlage rates
     * are parsed in database format. The other rates and premiums are parsed in GUI format through
     * the controller.
     */
    public static void calculateEst19Report(final Controller controller, final AbrechnungDto abrechnungStamm, final AbrechnungDto abrechnung) {
        InvoiceHtmlBuilder.logMessage("[ESt19] Abrechnung " + abrechnung.getName() + "-" + abrechnung.getPeriode() + " für "
                + abrechnungStamm.getVorname() + " " + abrechnungStamm.getName());
        final TmBetrag a_N_1 = TmBetrag.parseDbToTmbetrag_OhneException(abrechnung.getBrutto());
        // Beschaeftigungsart is a list of flags separated by semicolons. "1" at position 0 gives
        // jahrEnde 1, "1" at position 1 gives jahrEnde 2 and wins over position 0, and "1" at
        // position 2 sets nurMonat. Example: "1;0;1" gives jahrEnde 1 and nurMonat 1. Missing
        // positions keep 0.
        final String[] ar_A_t = abrechnung.getBeschaeftigungsart().split(";");
        int jahrEnde = 0;
        if (ar_A_t.length > 0) {
            if (ar_A_t[0].equals("1")) {
                jahrEnde = 1;
            }
        }
        if (ar_A_t.length > 1) {
            if (ar_A_t[1].equals("1")) {
                jahrEnde = 2;
            }
        }
        int nurMonat = 0;
        if (ar_A_t.length > 2) {
            if (ar_A_t[2].equals("1")) {
                nurMonat = 1;
            }
        }
        // input for the wage tax calculation
        final TaxParameters tap = new TaxParameters();
        if (abrechnung.getGesetzlichVersichert().equals("J")) {
            tap.privateKrankenversicherung = 0;
        } else {
            tap.privateKrankenversicherung = 1;
        }
        if (abrechnung.getBundesland().equals("SN")) {
            tap.pflegeSachsen = 1;
        } else {
            tap.pflegeSachsen = 0;
        }
        tap.kvZusatzbeitrag = TmBetrag.parseDbToTmbetrag_OhneException(abrechnung.getKvZusatzbeitragssatz()).toDouble();
        // The period code stays fixed at 2. The yearly wage is twelve times the monthly gross,
        // both in cents. Example: gross 3000.00 gives arbeitslohn 300000 and jahresarbeitslohn
        // 3600000.
        tap.lohnzahlungszeitraum = 2;
        tap.jahresarbeitslohn = a_N_1.multiplizieren(12L).toCent();
        tap.arbeitslohn = a_N_1.toCent();
        tap.versorgungsbezug = 0L;
        tap.jahresfreibetrag = 0L;
        tap.jahreshinzurechnung = 0L;
        tap.altersentlastung = 0;
        tap.versorgungsbezugJahr = 0L;
        // A tax class that cannot be parsed falls back to 1.
        tap.steuerklasse = Helpers.parseIntOrDefault(abrechnung.getSteuerklasse(), 1);
        tap.kinderfreibetraege = TmBetrag.parseGuiToTmbetrag_OhneException(controller, abrechnung.getKinderfreibetraege());
        if (abrechnung.getGesetzlichVersichert().equals("J")) {
            tap.privatePflegeversicherung = 0;
        } else {
            tap.privatePflegeversicherung = 1;
        }
        tap.privatKvPvBeitrag = TmBetrag.parseGuiToTmbetrag_OhneException(controller, abrechnung.getPkvBeitrag());
        tap.faktor = 1.0;
        // The church tax rate is in percent. A zero rate switches church tax liability off, and
        // the same rate later scales the calculator's church tax base.
        final TmBetrag a_S_2 = TmBetrag.parseGuiToTmbetrag_OhneException(controller, abrechnung.getKirchensteuersatz());
        if (a_S_2.istGleich(new TmBetrag())) {
            tap.kirchensteuerpflicht = 0;
        } else {
            tap.kirchensteuerpflicht = 1;
        }
        tap.rentenversicherungsfrei = 0;
        tap.sonstigeBezuege = 0L;
        tap.entschaedigungen = 0L;
        tap.sterbegeld = 0L;
        tap.versorgungsbezugSonstige = 0L;
        tap.freibetragLzz = 0L;
        tap.hinzurechnungLzz = 0L;
        tap.mehrjaehrigeTaetigkeit = 0L;
        tap.versorgungsbezugSumme = 0L;
        tap.kapitalauszahlungen = 0L;
        tap.versorgungsbezugMonat = 0L;
        final IncomeTaxCalculator itc = new IncomeTaxCalculator(controller, tap);
        final TaxResult tt = itc.calculate();
        TmBetrag a_L_1 = new TmBetrag();
        TmBetrag a_M_2 = new TmBetrag();
        TmBetrag a_N_2 = new TmBetrag();
        TmBetrag a_KiSt_betrag = new TmBetrag();
        // For jahrEnde 0 or 1, the taxes come from the calculator, and church tax is the base
        // times the rate divided by 100 (base 300.00 at 9 gives 27.00). For jahrEnde 2, a flat 2%
        // of gross (500.00 gives 10.00) is the only tax, and the separate Lohnsteuer, Soli and
        // Kirchensteuer fields stay zero.
        if (jahrEnde == 0 || jahrEnde == 1) {
            a_L_1 = TmBetrag.CentToTmBetrag(String.valueOf(tt.lohnsteuer));
            a_M_2 = TmBetrag.CentToTmBetrag(String.valueOf(tt.solidaritaetszuschlag));
            a_N_2 = TmBetrag.CentStringToTmBetrag(tt.kirchensteuerBasis);
            a_N_2 = a_N_2.multiplizieren(a_S_2).dividieren(100L);
            a_KiSt_betrag = a_M_2.plus(a_N_2).plus(a_L_1);
        } else if (jahrEnde == 2) {
            a_KiSt_betrag = a_N_1.multiplizieren(0.02);
        }
        // cap the wage at the assessment ceilings
        TmBetrag a_N_1_art = a_N_1.clone();
        final TmBetrag a_BBG_1 = new TmBetrag(4537L, 50);
        if (a_N_1_art.istGroesse(a_BBG_1)) {
            a_N_1_art = a_BBG_1.clone();
        }
        TmBetrag a_N_1_soli = a_N_1.clone();
        TmBetrag a_BBG_2 = new TmBetrag();
        final String state = abrechnung.getBundesland();
        // a_N_1_soli is capped at 6150 for the six states listed below and at 6700 for any other
        // state code. It feeds the a_soli, a_BG, a_BV and a_Kirch_abgel amounts.
        boolean zweiMal = true;
        if (state.equals(GermanState.B1.toString())) {
            zweiMal = false;
        } else if (state.equals(GermanState.BB.toString())) {
            zweiMal = false;
        } else if (state.equals(GermanState.MV.toString())) {
            zweiMal = false;
        } else if (state.equals(GermanState.SN.toString())) {
            zweiMal = false;
        } else if (state.equals(GermanState.ST.toString())) {
            zweiMal = false;
        } else if (state.equals(GermanState.TH.toString())) {
            zweiMal = false;
        }
        if (zweiMal) {
            a_BBG_2 = new TmBetrag(6700L, 0);
        } else {
            a_BBG_2 = new TmBetrag(6150L, 0);
        }
        if (a_N_1_soli.istGroesse(a_BBG_2)) {
            a_N_1_soli = a_BBG_2.clone();
        }
        TmBetrag negativ = new TmBetrag();
        // negativ is nonzero only for jahrEnde 1 and is stored as Gleitzonenentgelt. Example:
        // gross 600 gives 600 × 1.2759625 − 234.568125 = 531.009375. A gross below about 183.84
        // gives a negative value, which is raised to zero.
        if (jahrEnde == 1) {
            negativ = TmBetrag.parseDouble(a_N_1.toDouble() * 1.2759625 - 234.568125);
            if (negativ.istKleiner(new TmBetrag())) {
                negativ = new TmBetrag();
            }
        }
        TmBetrag a_R_1 = new TmBetrag();
        TmBetrag a_R_2 = new TmBetrag();
        String a_R_1_anmerkung = "";
        String a_R_2_anmerkung = "";
        TmBetrag a_O_2_betrag = new TmBetrag();
        TmBetrag a_P_1 = new TmBetrag();
        TmBetrag a_P_2 = new TmBetrag();
        String a_Q_1_anmerkung = "";
        String a_Q_2_anmerkung = "";
        TmBetrag a_P_betrag = new TmBetrag();
        TmBetrag a_Q_betrag = new TmBetrag();
        TmBetrag a_K_1 = new TmBetrag();
        // Pattern for the statutory branch: side 2 is always taken from the capped gross. For
        // jahrEnde 1, side 1 is a total computed on negativ minus side 2, and its note is "-".
        if (abrechnung.getGesetzlichVersichert().equals("J")) {
            final TmBetrag jahresKirchensteuer = TmBetrag.parseGuiToTmbetrag_OhneException(controller, abrechnung.getKvBeitragssatz());
            if (jahrEnde == 0) {
                // Each side pays half the rate. Example: capped gross 3000 at rate 14.6 gives 3000
                // × 14.6 / 2 / 100 = 219.00 per side.
                a_R_1 = a_N_1_art.multiplizieren(jahresKirchensteuer).dividieren(2L).dividieren(100L);
                a_R_2 = a_R_1.clone();
                a_R_1_anmerkung = jahresKirchensteuer.dividieren(2L).toString();
                a_R_2_anmerkung = jahresKirchensteuer.dividieren(2L).toString();
            } else if (jahrEnde == 1) {
                final TmBetrag negativeAufKV = negativ.multiplizieren(jahresKirchensteuer).dividieren(100L);
                a_R_2 = a_N_1_art.multiplizieren(jahresKirchensteuer).dividieren(2L).dividieren(100L);
                a_R_1 = negativeAufKV.minus(a_R_2);
                a_R_1_anmerkung = "-";
                a_R_2_anmerkung = jahresKirchensteuer.dividieren(2L).toString();
            } else if (jahrEnde == 2) {
                a_R_1 = new TmBetrag();
                a_R_2 = a_N_1_art.multiplizieren(13L).dividieren(100L);
                a_R_1_anmerkung = "0,00";
                a_R_2_anmerkung = "13,00";
            }
            // a_O_2_betrag is only written to KvZusatzbetrag and is not added to any sum below.
            // For jahrEnde 2 it stays zero.
            TmBetrag a_O = TmBetrag.parseGuiToTmbetrag_OhneException(controller, abrechnung.getKvZusatzbeitragssatz());
            if (jahrEnde == 0) {
                a_O_2_betrag = a_N_1_art.multiplizieren(a_O).dividieren(100L);
            } else if (jahrEnde == 1) {
                a_O_2_betrag = negativ.multiplizieren(a_O).dividieren(100L);
            }
            // The rate pair depends on whether the state is SN and on whether the surcharge
            // applies (PvZuschlag is not "0" and the deadline has passed). Non-SN: 1.525/1.525, or
            // 1.775/1.525 with the surcharge. SN: 2.025/1.025, or 2.275/1.025. For jahrEnde 1, the
            // side-1 total on negativ uses 0.0305, or 0.033 with the surcharge. For jahrEnde 2,
            // both sides stay zero.
            if (!abrechnung.getBundesland().equals("SN")) {
                if (abrechnung.getPvZuschlag().equals("0") || !InvoiceHtmlBuilder.isAfterDeadline(abrechnungStamm, abrechnung)) {
                    if (jahrEnde == 0) {
                        a_P_1 = a_N_1_art.multiplizieren(0.01525);
                        a_P_2 = a_N_1_art.multiplizieren(0.01525);
                        a_Q_1_anmerkung = "1,525";
                        a_Q_2_anmerkung = "1,525";
                    } else if (jahrEnde == 1) {
                        TmBetrag hilfA = negativ.multiplizieren(0.01525).multiplizieren(2L);
                        a_P_2 = a_N_1_art.multiplizieren(0.01525);
                        a_P_1 = hilfA.minus(a_P_2);
                        a_Q_1_anmerkung = "-";
                        a_Q_2_anmerkung = "1,525";
                    }
                } else {
                    if (jahrEnde == 0) {
                        a_P_1 = a_N_1_art.multiplizieren(0.01775);
                        a_P_2 = a_N_1_art.multiplizieren(0.01525);
                        a_Q_1_anmerkung = "1,775";
                        a_Q_2_anmerkung = "1,525";
                    } else if (jahrEnde == 1) {
                        TmBetrag hilfC = negativ.multiplizieren(0.033);
                        a_P_2 = a_N_1_art.multiplizieren(0.01525);
                        a_P_1 = hilfC.minus(a_P_2);
                        a_Q_1_anmerkung = "-";
                        a_Q_2_anmerkung = "1,525";
                    }
                }
            } else if (abrechnung.getPvZuschlag().equals("0") || !InvoiceHtmlBuilder.isAfterDeadline(abrechnungStamm, abrechnung)) {
                if (jahrEnde == 0) {
                    a_P_1 = a_N_1_art.multiplizieren(0.02025);
                    a_P_2 = a_N_1_art.multiplizieren(0.01025);
                    a_Q_1_anmerkung = "2,025";
                    a_Q_2_anmerkung = "1,025";
                } else if (jahrEnde == 1) {
                    TmBetrag hilfE = negativ.multiplizieren(0.0305);
                    a_P_2 = a_N_1_art.multiplizieren(0.01025);
                    a_P_1 = hilfE.minus(a_P_2);
                    a_Q_1_anmerkung = "-";
                    a_Q_2_anmerkung = "1,025";
                }
            } else {
                if (jahrEnde == 0) {
                    a_P_1 = a_N_1_art.multiplizieren(0.02275);
                    a_P_2 = a_N_1_art.multiplizieren(0.01025);
                    a_Q_1_anmerkung = "2,275";
                    a_Q_2_anmerkung = "1,025";
                } else if (jahrEnde == 1) {
                    TmBetrag hilfG = negativ.multiplizieren(0.033);
                    a_P_2 = a_N_1_art.multiplizieren(0.01025);
                    a_P_1 = hilfG.minus(a_P_2);
                    a_Q_1_anmerkung = "-";
                    a_Q_2_anmerkung = "1,025";
                }
            }
        } else {
            // employer subsidies, each capped at half of the premium
            a_P_betrag = a_N_1_art.multiplizieren(0.073);
            // Example: capped gross 4000 gives 292.00 at 7.3%. A PKV premium of 500 limits that to
            // 250. 0.01275 × 4000 = 51.00 is limited to 40 by a PPV premium of 80, so a_K_1 is
            // 290. In this branch a_R, a_P_1 and a_P_2 stay zero.
            final TmBetrag a_J = TmBetrag.parseGuiToTmbetrag_OhneException(controller, abrechnung.getPkvBeitrag());
            final TmBetrag halb_a_J = a_J.dividieren(2L);
            if (a_P_betrag.istGroesse(halb_a_J)) {
                a_P_betrag = halb_a_J.clone();
            }
            if (!abrechnung.getBundesland().equals("SN")) {
                a_Q_betrag = a_N_1_art.multiplizieren(0.01275);
            } else {
                a_Q_betrag = a_N_1_art.multiplizieren(0.00775);
            }
            final TmBetrag a_K = TmBetrag.parseGuiToTmbetrag_OhneException(controller, abrechnung.getPpvBeitrag());
            final TmBetrag halb_a_K = a_K.dividieren(2L);
            if (a_Q_betrag.istGroesse(halb_a_K)) {
                a_Q_betrag = halb_a_K.clone();
            }
            a_K_1 = a_P_betrag.plus(a_Q_betrag);
        }
        TmBetrag a_soli_1 = new TmBetrag();
        TmBetrag a_soli_2 = new TmBetrag();
        String a_soli_1_anmerkung = "-";
        String a_soli_2_anmerkung = "-";
        // These amounts go into Rentenversicherung. With nurMonat set, jahrEnde 0 and 1 leave both
        // sides zero. jahrEnde 2 always charges side 2 15%, and side 1 pays 3.6% only when
        // nurMonat is 0. For jahrEnde 1, side 1 is negativ × 0.186 minus side 2, and the notes
        // stay "-".
        if (jahrEnde == 0 && nurMonat == 0) {
            a_soli_1 = a_N_1_soli.multiplizieren(0.093);
            a_soli_2 = a_N_1_soli.multiplizieren(0.093);
            a_soli_1_anmerkung = "9,30";
            a_soli_2_anmerkung = "9,30";
        } else if (jahrEnde == 1 && nurMonat == 0) {
            final TmBetrag hilfB = negativ.multiplizieren(0.093).multiplizieren(2L);
            a_soli_2 = a_N_1_soli.multiplizieren(0.093);
            a_soli_1 = hilfB.minus(a_soli_2);
        } else if (jahrEnde == 2) {
            a_soli_2 = a_N_1_soli.multiplizieren(0.15);
            a_soli_2_anmerkung = "15,00";
            if (nurMonat == 0) {
                a_soli_1 = a_N_1_soli.multiplizieren(0.036);
                a_soli_1_anmerkung = "3,60";
            }
        }
        TmBetrag a_BG_1 = new TmBetrag();
        TmBetrag a_BG_2 = new TmBetrag();
        String a_BG_1_anmerkung = "-";
        String a_BG_2_anmerkung = "-";
        // Same scheme for Arbeitslosenversicherung at 1.25% per side. jahrEnde 2 leaves both sides
        // zero.
        if (jahrEnde == 0) {
            a_BG_1 = a_N_1_soli.multiplizieren(0.0125);
            a_BG_2 = a_N_1_soli.multiplizieren(0.0125);
            a_BG_1_anmerkung = "1,25";
            a_BG_2_anmerkung = "1,25";
        } else if (jahrEnde == 1) {
            final TmBetrag hilfD = negativ.multiplizieren(0.0125).multiplizieren(2L);
            a_BG_2 = a_N_1_soli.multiplizieren(0.0125);
            a_BG_1 = hilfD.minus(a_BG_2);
        }
        // Sum of the side-1 contributions, which are taken from gross. It is stored as
        // Sozialversicherung and forms part of summeA.
        final TmBetrag a_AG_hilf = a_P_1.plus(a_BG_1).plus(a_soli_1).plus(a_R_1);
        // Umlagesaetze holds up to two rates in percent separated by a semicolon. A missing rate
        // counts as zero. Example: a rate of 1.6 on a capped gross of 3000 gives 48.00.
        final String[] ar_A_x = abrechnung.getUmlagesaetze().split(";");
        TmBetrag a_BV_1_satz = new TmBetrag();
        if (ar_A_x.length > 0) {
            a_BV_1_satz = TmBetrag.parseDbToTmbetrag_OhneException(ar_A_x[0]);
        }
        final TmBetrag a_BV_1 = a_N_1_soli.multiplizieren(a_BV_1_satz).dividieren(100L);
        TmBetrag a_BV_2_satz = new TmBetrag();
        if (ar_A_x.length > 1) {
            a_BV_2_satz = TmBetrag.parseDbToTmbetrag_OhneException(ar_A_x[1]);
        }
        final TmBetrag a_BV_2 = a_N_1_soli.multiplizieren(a_BV_2_satz).dividieren(100L);
        final TmBetrag eins_zwei_12 = new TmBetrag(0L, 12);
        TmBetrag a_Kirch_abgel = new TmBetrag();
        // The fixed eins_zwei_12 rate is applied only when Umlagepflicht is "J". The result is
        // stored as Insolvenzgeldumlage and counted in summeC.
        if (abrechnung.getUmlagepflicht().equals("J")) {
            a_Kirch_abgel = a_N_1_soli.multiplizieren(eins_zwei_12).dividieren(100L);
        }
        // Net is gross minus taxes and side-1 contributions, and the payout adds the subsidies.
        // Example: gross 3000, taxes 400 and side-1 sum 600 give net 2000. With statutory
        // insurance a_K_1 is zero, so the payout is also 2000.
        final TmBetrag summeA = a_KiSt_betrag.plus(a_AG_hilf);
        final TmBetrag a_N_3 = a_N_1.minus(summeA);
        final TmBetrag a_K_1_kopie = a_K_1.clone();
        final TmBetrag nettoanteil = a_N_3.plus(a_K_1_kopie);
        // Employer share: the side-2 contributions, both Umlagen and a_Kirch_abgel. a_O_2_betrag
        // is not part of it.
        final TmBetrag summeC = a_P_2.plus(a_BG_2).plus(a_soli_2).plus(a_R_2).plus(a_BV_1).plus(a_BV_2).plus(a_Kirch_abgel);
        abrechnung.setNetto(a_N_3.toString());
        abrechnung.setAbzuegeGesamt(summeA.toString());
        abrechnung.setKvZusatzbetrag(a_O_2_betrag.toString());
        abrechnung.setUmlagen(a_BV_1.toString() + ";" + a_BV_2.toString());
        abrechnung.setInsolvenzgeldumlage(a_Kirch_abgel.toString());
        abrechnung.setArbeitgeberAnteile(summeC.toString());
        abrechnung.setZuschuesse(a_P_betrag.toString() + ";" + a_Q_betrag.toString() + ";" + a_K_1);
        abrechnung.setSteuern(a_KiSt_betrag.toString());
        abrechnung.setSozialversicherung(a_AG_hilf.toString());
        // Fields with several values are joined with ";" in the order amount 1; amount 2; note 1;
        // note 2, so readers must split them in the same order.
        abrechnung.setPflegeversicherung(a_P_1.toString() + ";" + a_P_2.toString() + ";" + a_Q_1_anmerkung + ";" + a_Q_2_anmerkung);
        abrechnung.setArbeitslosenversicherung(a_BG_1.toString() + ";" + a_BG_2.toString() + ";" + a_BG_1_anmerkung + ";" + a_BG_2_anmerkung);
        abrechnung.setRentenversicherung(a_soli_1.toString() + ";" + a_soli_2.toString() + ";" + a_soli_1_anmerkung + ";" + a_soli_2_anmerkung);
        abrechnung.setKrankenversicherung(a_R_1.toString() + ";" + a_R_2.toString() + ";" + a_R_1_anmerkung + ";" + a_R_2_anmerkung);
        abrechnung.setSolidaritaetszuschlag(a_M_2.toString());
        abrechnung.setKirchensteuer(a_N_2.toString());
        abrechnung.setLohnsteuer(a_L_1.toString());
        abrechnung.setZuschussGesamt(a_K_1_kopie.toString());
        abrechnung.setAuszahlung(nettoanteil.toString());
        abrechnung.setGleitzonenentgelt(negativ.toString());
    }

    /**
     * Each replace swaps every literal occurrence, in chain order. Text inserted earlier, such as
     * a Verwendungszweck holding "!nummer!", is still replaced by later steps. A null from any
     * getter makes String.replace throw. Several aliases share one value: !rechnungsNummer! and
     * !nummer!, !rechnungsDatum! and !datum!, !rechnungsZahlungsstatus! and !status!.
     */
    public static String replaceRechnungPlaceholders(final Controller controller, final RechnungDto rechnung, final String text) {
        return text.replace("!anrede!", buildSalutation(rechnung.getKundenAnrede(), rechnung.getKundenAnsprechpartner(), rechnung.getKundenAnsprechpartner_html()))
                .replace("!zahlungsmethode!", rechnung.getZahlungsmethode())
                .replace("!bankdaten.inhaber!", rechnung.getBankdatenInhaber_html())
                .replace("!bankdaten.konto!", rechnung.getBankdatenKonto())
                .replace("!bankdaten.iban!", rechnung.getBankdatenKonto())
                .replace("!bankdaten.blz!", rechnung.getBankdatenBlz())
                .replace("!bankdaten.bic!", rechnung.getBankdatenBlz())
                .replace("!bankdaten.bank!", rechnung.getBankdatenBank())
                .replace("!verwendungszweck!", rechnung.getVerwendungszweck_html())
                .replace("!betrag.brutto!", rechnung.getBetragBrutto().getTmbetragToGui(controller)).replace("!zahlungsfrist!",
                        InvoiceHtmlBuilder.formatDateString(controller, rechnung.getRechnungsZahlenBis()))
                .replace("!rechnungsNummer!", rechnung.getRechnungsNummer())
                .replace("!nummer!", rechnung.getRechnungsNummer())
                .replace("!rechnungsDatum!", InvoiceHtmlBuilder.formatDateString(controller, rechnung.getRechnungsDatum()))
                .replace("!datum!", InvoiceHtmlBuilder.formatDateString(controller, rechnung.getRechnungsDatum()))
                .replace("!rechnungsLeistungAb!", rechnung.getRechnungsLeistungAb())
                .replace("!rechnungsLeistungBis!", rechnung.getRechnungsLeistungBis())
                .replace("!rechnungsZahlungsstatus!", rechnung.getRechnungsZahlungsstatus())
                .replace("!status!", rechnung.getRechnungsZahlungsstatus())
                .replace("!rechnungsBezahltam!", InvoiceHtmlBuilder.formatDateString(controller, rechnung.getRechnungsBezahltam()))
                .replace("!kunden_nr!", rechnung.getKundennummer())
                .replace("!bezeichnung!", rechnung.getRechnungsBezeichnung())
                .replace("!int_notiz!", rechnung.getRechnungsInternenotiz());
    }

    /**
     * Uses the same keys as the invoice version where they overlap (!rechnungsNummer! maps to the
     * document number), so one template resolves for both. The placeholders not listed here stay
     * in the text unchanged.
     */
    public static String replaceDokumentPlaceholders(final Controller controller, final DokumentDto rechnung, final String text) {
        return text.replace("!anrede!", buildSalutation(rechnung.getKundenAnrede(), rechnung.getKundenAnsprechpartner(), rechnung.getKundenAnsprechpartner_html()))
                .replace("!betrag.brutto!", rechnung.getBetragBrutto().getTmbetragToGui(controller)).replace("!rechnungsNummer!", rechnung.getDocNummer())
                .replace("!rechnungsDatum!", InvoiceHtmlBuilder.formatDateString(controller, rechnung.getDatum()))
                .replace("!nummer!", rechnung.getDocNummer())
                .replace("!datum!", InvoiceHtmlBuilder.formatDateString(controller, rechnung.getDatum()))
                .replace("!dok_art!", rechnung.getDocArt())
                .replace("!int_notiz!", rechnung.getInternenotiz())
                .replace("!kunden_nr!", rechnung.getKundennummer());
    }

    /**
     * The personal form is chosen only for "Frau" or "Herr" in any case and a plain contact name
     * that is not blank. The HTML variant of the name is inserted. Example: anrede "herr" and
     * contact "X" give "Sehr geehrter Herr " followed by the HTML name. A null anrede or contact
     * throws.
     */
    private static String buildSalutation(final String anrede, final String ansprechpartner, final String ansprechpartner_html) {
        String salutation = "Sehr geehrte Damen und Herren";

        if (anrede.equalsIgnoreCase("Frau") && !ansprechpartner.trim().isEmpty()) {
            salutation = "Sehr geehrte Frau " + ansprechpartner_html;
        } else if (anrede.equalsIgnoreCase("Herr") && !ansprechpartner.trim().isEmpty()) {
            salutation = "Sehr geehrter Herr " + ansprechpartner_html;
        }

        return salutation;
    }

}
