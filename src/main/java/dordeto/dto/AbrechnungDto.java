/*
 * Named accessors are thin wrappers over the two private feld methods, which pick a slot from
 * objTyp on every call. The type must therefore be set, by create or setObjTyp, before named
 * values are read or written; changing it later moves every accessor whose two slot numbers
 * differ. Named setters turn null into the empty string, while the FeldN and Obj setters store
 * their argument as given. Many accessors are aliases of one slot, so writing through one name
 * changes what every alias of that slot returns.
 */
package dordeto.dto;

import java.util.Arrays;
import java.util.UUID;

import dordeto.util.Helpers;

/**
 * One row of the OBJEKTE table: an employee (type "101") or a payslip (type "102"), with the six
 * OBJ_ columns and the fifty free text fields FELD_1 to FELD_50. The named accessors read and write
 * those fields; which field a name stands for depends on the type, since both types share the
 * fifty columns (field 1, for example, is an employee's salutation and a payslip's year). A
 * payslip points to its employee through objParent. Amounts are stored in database form; several
 * result fields hold ";"-separated parts (employee share;employer share;rates).
 */
public class AbrechnungDto {

    /**
     * Type codes kept in objTyp; istAbrechnung tests only for TYP_ABRECHNUNG, so any other type,
     * an empty one included, is read with the employee slots.
     */
    public static final String TYP_MITARBEITER = "101";
    public static final String TYP_ABRECHNUNG = "102";

    /**
     * Object columns start as the empty string, so they return null only after a setter has stored
     * null.
     */
    private String objId = "";
    private String objTyp = "";
    private String objCr = "";
    private String objUpd = "";
    /**
     * On a payslip this holds its employee's id; slot -5 of feld reads and writes it.
     */
    private String objParent = "";
    private String objNr = "";

    /** FELD_1 to FELD_50; never null, so callers can compare without checks. */
    private final String[] felder = new String[50];

    public AbrechnungDto() {
        // All fifty fields start as the empty string, so every named getter on a fresh object
        // returns "" rather than null.
        Arrays.fill(felder, "");
    }

    /**
     * A new object of the given type under a new unique id, created now.
     */
    public static AbrechnungDto create(String typ) {
        AbrechnungDto dto = new AbrechnungDto();
        // A random UUID string gives the id; the rest of the fresh object stays blank as the
        // constructor left it.
        dto.objId = UUID.randomUUID().toString();
        dto.objTyp = typ;
        dto.objCr = Helpers.timestampNow();
        // The update stamp starts equal to the creation stamp and changes only through setObjUpd.
        dto.objUpd = dto.objCr;
        return dto;
    }

    private boolean istAbrechnung() {
        // Exact match on the payslip code; calling equals on the constant also returns false for a
        // null objTyp instead of throwing.
        return TYP_ABRECHNUNG.equals(objTyp);
    }

    /**
     * Slot of a name for this object's type: 1 to 50 a FELD, -1 the id, -2 the type, -5 the
     * parent. The fields, employee / payslip where they differ:
     * 1 salutation / year, 2 last name / month, 3 first name / date, 4 entry date / personal
     * data, 5 birth date / company address, 6 tax class, 7 child allowance, 8 church tax rate,
     * 9 childless, 10 federal state, 11 health insurance rate, 12 additional info, 13 insurance
     * flags / employment flags, 14 health insurer, 15 statutory insured, 16 levy U1 / levy rates
     * "u1;u2", 17 levy U2, 18 insolvency levy, 19 private health insurance, 20 private care
     * insurance, 21 additional health rate, 22 employee number / gross wage, 23 tax number / gross
     * details, 24 street / project, 25 zip, 26 city / titles of the wage parts (remark),
     * 27 country / net pay, 28 notes / deductions, 29 customer id / additional health amount,
     * 30 tax allowance / levy amounts; payslip results: 31 insolvency levy, 32 employer share,
     * 33 employer subsidies, 34 taxes, 35 social insurance, 36 care, 37 unemployment, 38 pension,
     * 39 health insurance (each "employee;employer;rate;rate"), 40 wage tax, 41 church tax,
     * 42 solidarity surcharge, 43 subsidies total, 44 payout, 45 transition zone wage.
     */
    private String feld(int mitarbeiterSlot, int abrechnungSlot) {
        // Example: getTaxTypeOrTaxNumber passes (23, 6), so an employee reads felder[22] and a
        // payslip felder[5]. Slots -1, -2 and -5 go to object columns; 0, -3, -4 or anything above
        // 50 reaches the default branch and throws ArrayIndexOutOfBoundsException.
        int slot = istAbrechnung() ? abrechnungSlot : mitarbeiterSlot;
        switch (slot) {
            case -1:
                return objId;
            case -2:
                return objTyp;
            case -5:
                return objParent;
            default:
                return felder[slot - 1];
        }
    }

    private void feld(int mitarbeiterSlot, int abrechnungSlot, String value) {
        // Null becomes "", so values written here, object columns included, are never null.
        String text = value == null ? "" : value;
        // Same slot choice as the getter; setSalutation passes (1, 6), so on a payslip it writes
        // field 6 rather than field 1.
        int slot = istAbrechnung() ? abrechnungSlot : mitarbeiterSlot;
        switch (slot) {
            case -1:
                objId = text;
                break;
            case -2:
                objTyp = text;
                break;
            case -5:
                objParent = text;
                break;
            default:
                felder[slot - 1] = text;
        }
    }

    /**
     * Name and first name of an employee, for the search in the employee list.
     */
    public String getSearchKey() {
        // Last name first, joined by one space; on a payslip these two getters read fields 2 and
        // 3, which hold month and date there.
        return getLastName() + " " + getFirstName();
    }

    /**
     * The titles of the five wage parts of a payslip, stored ";"-separated in one field.
     */
    private String lohnTitel(int index) {
        // split drops trailing empty parts and the length check turns any missing index into "",
        // so "Basic;Bonus" gives Basic for index 0, Bonus for 1 and "" for 2 to 4; on an employee
        // the same field holds the city.
        String[] titel = feld(26, 26).split(";");
        return index < titel.length ? titel[index] : "";
    }

    /**
     * Index 0 of the titles; the four getters below take indexes 1 to 4.
     */
    public String getLohn1Title() {
        return lohnTitel(0);
    }

    public String getLohn2Title() {
        return lohnTitel(1);
    }

    public String getLohn3Title() {
        return lohnTitel(2);
    }

    public String getLohn4Title() {
        return lohnTitel(3);
    }

    public String getLohn5Title() {
        return lohnTitel(4);
    }

    /**
     * Field 1 is read by seven getters, this one and the six aliases below, and written by setYear
     * and, on an employee only, by setSalutation.
     */
    public String getSalutation() {
        return feld(1, 1);
    }

    public String getFieldA() {
        return feld(1, 1);
    }

    public String getYear() {
        return feld(1, 1);
    }

    public void setYear(String value) {
        feld(1, 1, value);
    }

    public String getJahr() {
        return feld(1, 1);
    }

    public String getZeitraum() {
        return feld(1, 1);
    }

    public String getPeriode() {
        return feld(1, 1);
    }

    public String getTo() {
        return feld(1, 1);
    }

    /**
     * Employee: field 1. Payslip: field 6, shared there with getTaxClass and setTaxClass.
     */
    public void setSalutation(String value) {
        feld(1, 6, value);
    }

    /**
     * Field 2: last name of an employee or month of a payslip; getName, getFieldB, getMonth,
     * getMonat and getFrom read it, and setMonth writes it as this setter does.
     */
    public String getLastName() {
        return feld(2, 2);
    }

    public void setLastName(String value) {
        feld(2, 2, value);
    }

    public String getName() {
        return feld(2, 2);
    }

    public String getFieldB() {
        return feld(2, 2);
    }

    public String getMonth() {
        return feld(2, 2);
    }

    public void setMonth(String value) {
        feld(2, 2, value);
    }

    public String getMonat() {
        return feld(2, 2);
    }

    public String getFrom() {
        return feld(2, 2);
    }

    /**
     * Field 3: first name or payslip date; getVorname, getFieldC and getDate read it and setDate
     * writes it as well.
     */
    public String getFirstName() {
        return feld(3, 3);
    }

    public void setFirstName(String value) {
        feld(3, 3, value);
    }

    public String getVorname() {
        return feld(3, 3);
    }

    public String getFieldC() {
        return feld(3, 3);
    }

    public String getDate() {
        return feld(3, 3);
    }

    public void setDate(String value) {
        feld(3, 3, value);
    }

    /**
     * Field 4, shared by entry date and a payslip's personal data; setPersonalData and
     * setDisplayName write the same slot, so the last call wins.
     */
    public String getEntryDate() {
        return feld(4, 4);
    }

    public void setEntryDate(String value) {
        feld(4, 4, value);
    }

    public String getCustomerOrEntryDate() {
        return feld(4, 4);
    }

    public String getPersonalData() {
        return feld(4, 4);
    }

    public void setPersonalData(String value) {
        feld(4, 4, value);
    }

    public void setDisplayName(String value) {
        feld(4, 4, value);
    }

    /**
     * Field 5: birth date or company address; setCompanyAddress and setAddressText overwrite the
     * same text.
     */
    public String getBirthDate() {
        return feld(5, 5);
    }

    public void setBirthDate(String value) {
        feld(5, 5, value);
    }

    public String getAddressOrBirthDate() {
        return feld(5, 5);
    }

    public String getAnschlussdatum() {
        return feld(5, 5);
    }

    public String getCompanyAddress() {
        return feld(5, 5);
    }

    public void setCompanyAddress(String value) {
        feld(5, 5, value);
    }

    public void setAddressText(String value) {
        feld(5, 5, value);
    }

    /**
     * Field 6 on both types; getSteuerklasse, getSteuerklasseMinijob and getLohnzahlungsmonat
     * return the same text.
     */
    public String getTaxClass() {
        return feld(6, 6);
    }

    public void setTaxClass(String value) {
        feld(6, 6, value);
    }

    public String getSteuerklasse() {
        return feld(6, 6);
    }

    public String getSteuerklasseMinijob() {
        return feld(6, 6);
    }

    public String getLohnzahlungsmonat() {
        return feld(6, 6);
    }

    /**
     * Reads different fields per type: an employee's field 23, the tax number, or a payslip's
     * field 6.
     */
    public String getTaxTypeOrTaxNumber() {
        return feld(23, 6);
    }

    /**
     * Field 7; the three getters below read the same slot.
     */
    public String getChildAllowance() {
        return feld(7, 7);
    }

    public void setChildAllowance(String value) {
        feld(7, 7, value);
    }

    public String getKinderfreibetraege() {
        return feld(7, 7);
    }

    public String getFreibetrag() {
        return feld(7, 7);
    }

    public String getChNo() {
        return feld(7, 7);
    }

    /**
     * Field 8; setDenomination writes the same slot as setChurchTaxRate.
     */
    public String getChurchTaxRate() {
        return feld(8, 8);
    }

    public void setChurchTaxRate(String value) {
        feld(8, 8, value);
    }

    public void setDenomination(String value) {
        feld(8, 8, value);
    }

    public String getKirchensteuersatz() {
        return feld(8, 8);
    }

    public String getKirchensteuerSatz() {
        return feld(8, 8);
    }

    /**
     * Field 9; two setters and four getters share it, so any flag text stored here is returned
     * unchanged by each.
     */
    public String getChildless() {
        return feld(9, 9);
    }

    public void setChildless(String value) {
        feld(9, 9, value);
    }

    public void setChildlessFlag(String value) {
        feld(9, 9, value);
    }

    public String getKinderlos() {
        return feld(9, 9);
    }

    public String getPvZuschlag() {
        return feld(9, 9);
    }

    public String getChFlag() {
        return feld(9, 9);
    }

    /**
     * Field 10; setState, setFederalState and setStateCode all write this one slot.
     */
    public String getState() {
        return feld(10, 10);
    }

    public void setState(String value) {
        feld(10, 10, value);
    }

    public void setFederalState(String value) {
        feld(10, 10, value);
    }

    public void setStateCode(String value) {
        feld(10, 10, value);
    }

    public String getBundesland() {
        return feld(10, 10);
    }

    /**
     * Field 11; setKvRate and setHealthInsuranceRate write the same slot.
     */
    public String getKvRate() {
        return feld(11, 11);
    }

    public void setKvRate(String value) {
        feld(11, 11, value);
    }

    public void setHealthInsuranceRate(String value) {
        feld(11, 11, value);
    }

    public String getKvBeitragssatz() {
        return feld(11, 11);
    }

    /**
     * Field 12; getZusatzInfo reads the same slot.
     */
    public String getAdditionalInfo() {
        return feld(12, 12);
    }

    public void setAdditionalInfo(String value) {
        feld(12, 12, value);
    }

    public String getZusatzInfo() {
        return feld(12, 12);
    }

    /**
     * Field 13 is shared by six getters and two setters, so insurance flags of an employee and
     * employment flags of a payslip occupy one column.
     */
    public String getInsuranceFlags() {
        return feld(13, 13);
    }

    public void setInsuranceFlags(String value) {
        feld(13, 13, value);
    }

    public String getEmploymentFlags() {
        return feld(13, 13);
    }

    public void setEmploymentFlags(String value) {
        feld(13, 13, value);
    }

    public String getOptionen() {
        return feld(13, 13);
    }

    public String getSteuerOptionen() {
        return feld(13, 13);
    }

    public String getBeschaeftigungsart() {
        return feld(13, 13);
    }

    public String getBerechnungsart() {
        return feld(13, 13);
    }

    /**
     * Field 14; getAdrState also reads it, so on either type it returns the insurer name.
     */
    public String getInsurerName() {
        return feld(14, 14);
    }

    public void setInsurerName(String value) {
        feld(14, 14, value);
    }

    public String getInsuranceName() {
        return feld(14, 14);
    }

    public void setInsuranceName(String value) {
        feld(14, 14, value);
    }

    public String getAdrState() {
        return feld(14, 14);
    }

    /**
     * Field 15; setInsuranceType, setSocialInsured and setStatutoryInsured write the same slot.
     */
    public String getInsuranceType() {
        return feld(15, 15);
    }

    public void setInsuranceType(String value) {
        feld(15, 15, value);
    }

    public void setSocialInsured(String value) {
        feld(15, 15, value);
    }

    public String getStatutoryInsured() {
        return feld(15, 15);
    }

    public void setStatutoryInsured(String value) {
        feld(15, 15, value);
    }

    public String getGesetzlichVersichert() {
        return feld(15, 15);
    }

    public String getSvPflichtig() {
        return feld(15, 15);
    }

    /**
     * Field 16; setU1, setLevyU1Rate, setLevyRates and setU1U2Amounts all overwrite one another
     * here.
     */
    public void setU1(String value) {
        feld(16, 16, value);
    }

    public String getU1Amount() {
        return feld(16, 16);
    }

    public void setLevyU1Rate(String value) {
        feld(16, 16, value);
    }

    public String getLevyRates() {
        return feld(16, 16);
    }

    public void setLevyRates(String value) {
        feld(16, 16, value);
    }

    public void setU1U2Amounts(String value) {
        feld(16, 16, value);
    }

    public String getUmlagesaetze() {
        return feld(16, 16);
    }

    public String getUmlageSaetze() {
        return feld(16, 16);
    }

    public String getUmlagen() {
        return feld(16, 16);
    }

    /**
     * Field 17; setU2 and setLevyU2Rate write the same slot.
     */
    public void setU2(String value) {
        feld(17, 17, value);
    }

    public String getU2Amount() {
        return feld(17, 17);
    }

    public void setLevyU2Rate(String value) {
        feld(17, 17, value);
    }

    /**
     * Field 18, reached by nine accessors; every setter here overwrites the same text.
     */
    public String getInsolvency() {
        return feld(18, 18);
    }

    public void setInsolvency(String value) {
        feld(18, 18, value);
    }

    public void setLevyInsured(String value) {
        feld(18, 18, value);
    }

    public String getInsolvencyLevy() {
        return feld(18, 18);
    }

    public void setInsolvencyLevy(String value) {
        feld(18, 18, value);
    }

    public void setInsolvencyFlag(String value) {
        feld(18, 18, value);
    }

    public String getInsolvenzgeldumlage() {
        return feld(18, 18);
    }

    public String getInsolvenzumlagePflicht() {
        return feld(18, 18);
    }

    public String getUmlagepflicht() {
        return feld(18, 18);
    }

    public String getInsolvenzgeldumlagepflichtig() {
        return feld(18, 18);
    }

    /**
     * Field 19; the getters down to getKvHoechstbeitrag read this same slot.
     */
    public String getPrivateKvContribution() {
        return feld(19, 19);
    }

    public void setPrivateKvContribution(String value) {
        feld(19, 19, value);
    }

    public String getPrivateKv() {
        return feld(19, 19);
    }

    public void setPrivateKv(String value) {
        feld(19, 19, value);
    }

    public String getPkvBeitrag() {
        return feld(19, 19);
    }

    public String getKvBeitragPrivat() {
        return feld(19, 19);
    }

    public String getKvHoechstbeitrag() {
        return feld(19, 19);
    }

    /**
     * Field 20; the getters down to getPvHoechstbeitrag read this same slot.
     */
    public String getPrivatePvContribution() {
        return feld(20, 20);
    }

    public void setPrivatePvContribution(String value) {
        feld(20, 20, value);
    }

    public String getPrivatePv() {
        return feld(20, 20);
    }

    public void setPrivatePv(String value) {
        feld(20, 20, value);
    }

    public String getPpvBeitrag() {
        return feld(20, 20);
    }

    public String getPvBeitragPrivat() {
        return feld(20, 20);
    }

    public String getPvHoechstbeitrag() {
        return feld(20, 20);
    }

    /**
     * Field 21; four setters and five getters share it.
     */
    public String getExtraRate() {
        return feld(21, 21);
    }

    public void setExtraRate(String value) {
        feld(21, 21, value);
    }

    public void setAdditionalContributionRate(String value) {
        feld(21, 21, value);
    }

    public String getAdditionalRate() {
        return feld(21, 21);
    }

    public void setAdditionalRate(String value) {
        feld(21, 21, value);
    }

    public String getKvZusatzbeitragssatz() {
        return feld(21, 21);
    }

    public String getKvZusatzbeitrag() {
        return feld(21, 21);
    }

    public String getKkZusatzSatz() {
        return feld(21, 21);
    }

    /**
     * Field 22: employee number or gross wage; getCustomerNumber, getBezug, the gross getters and
     * setTargetAmount all use this slot.
     */
    public String getEmployeeNumber() {
        return feld(22, 22);
    }

    public void setEmployeeNumber(String value) {
        feld(22, 22, value);
    }

    public String getCustomerNumber() {
        return feld(22, 22);
    }

    public String getBezug() {
        return feld(22, 22);
    }

    public String getGross() {
        return feld(22, 22);
    }

    public void setGross(String value) {
        feld(22, 22, value);
    }

    public String getBruttolohn() {
        return feld(22, 22);
    }

    public String getBruttoverguetung() {
        return feld(22, 22);
    }

    public String getBrutto() {
        return feld(22, 22);
    }

    public String getGesamtbrutto() {
        return feld(22, 22);
    }

    public void setTargetAmount(String value) {
        feld(22, 22, value);
    }

    public String getBetragAbschnitt40() {
        return feld(22, 22);
    }

    /**
     * Field 23; for a payslip setGrossDetails, setPositionData and getLohnBetraege use it, and
     * getTaxTypeOrTaxNumber reads it for an employee.
     */
    public String getTaxNumber() {
        return feld(23, 23);
    }

    public void setTaxNumber(String value) {
        feld(23, 23, value);
    }

    public String getSteuernummer() {
        return feld(23, 23);
    }

    public String getGrossDetails() {
        return feld(23, 23);
    }

    public void setGrossDetails(String value) {
        feld(23, 23, value);
    }

    public void setPositionData(String value) {
        feld(23, 23, value);
    }

    public String getLohnBetraege() {
        return feld(23, 23);
    }

    /**
     * Field 24; setProjectId writes the same slot as setStreet.
     */
    public String getStreet() {
        return feld(24, 24);
    }

    public void setStreet(String value) {
        feld(24, 24, value);
    }

    public void setProjectId(String value) {
        feld(24, 24, value);
    }

    /**
     * Field 25; getZipCode reads the same slot.
     */
    public String getZip() {
        return feld(25, 25);
    }

    public void setZip(String value) {
        feld(25, 25, value);
    }

    public String getZipCode() {
        return feld(25, 25);
    }

    /**
     * Field 26; setRemark writes the same text that the wage part titles are split from.
     */
    public String getCity() {
        return feld(26, 26);
    }

    public void setCity(String value) {
        feld(26, 26, value);
    }

    public void setRemark(String value) {
        feld(26, 26, value);
    }

    /**
     * Field 27: country or net pay; the net getters and setters below all use it.
     */
    public String getCountry() {
        return feld(27, 27);
    }

    public void setCountry(String value) {
        feld(27, 27, value);
    }

    public String getNetPay() {
        return feld(27, 27);
    }

    public void setNetPay(String value) {
        feld(27, 27, value);
    }

    public String getNet() {
        return feld(27, 27);
    }

    public String getSumNetto() {
        return feld(27, 27);
    }

    public void setNettolohn(String value) {
        feld(27, 27, value);
    }

    public void setNetto(String value) {
        feld(27, 27, value);
    }

    public String getBetragAbschnitt42() {
        return feld(27, 27);
    }

    /**
     * Field 28: notes or deductions total; the three deduction setters overwrite the same text.
     */
    public String getNotes() {
        return feld(28, 28);
    }

    public void setNotes(String value) {
        feld(28, 28, value);
    }

    public void setAbzuegeSumme(String value) {
        feld(28, 28, value);
    }

    public void setSummeAbzuege(String value) {
        feld(28, 28, value);
    }

    public void setAbzuegeGesamt(String value) {
        feld(28, 28, value);
    }

    public String getSumAbzug() {
        return feld(28, 28);
    }

    public String getBetragAbschnitt41() {
        return feld(28, 28);
    }

    /**
     * Field 29; setCustomerId writes it and getCategoryId reads it back on either type.
     */
    public void setCustomerId(String value) {
        feld(29, 29, value);
    }

    public String getCategoryId() {
        return feld(29, 29);
    }

    public void setKvZusatzbeitrag(String value) {
        feld(29, 29, value);
    }

    public void setKvZusatzbeitragBetrag(String value) {
        feld(29, 29, value);
    }

    public void setKvZusatzbetrag(String value) {
        feld(29, 29, value);
    }

    public String getKkZusatz() {
        return feld(29, 29);
    }

    public String getBetragAbschnitt24() {
        return feld(29, 29);
    }

    /**
     * Field 30; setTaxAllowance and the three levy amount setters share it.
     */
    public void setTaxAllowance(String value) {
        feld(30, 30, value);
    }

    public void setUmlagen(String value) {
        feld(30, 30, value);
    }

    public void setUmlageBetraege(String value) {
        feld(30, 30, value);
    }

    public void setUmlagenBetraege(String value) {
        feld(30, 30, value);
    }

    public String getTeilbetraegeAbschnitt55() {
        return feld(30, 30);
    }

    /**
     * Field 31; from here on feld uses the same slot for both types, so these result fields hold
     * whatever is written on an employee too.
     */
    public void setInsolvenzgeldumlageBetrag(String value) {
        feld(31, 31, value);
    }

    public void setInsolvenzumlageBetrag(String value) {
        feld(31, 31, value);
    }

    public void setInsolvenzgeldumlage(String value) {
        feld(31, 31, value);
    }

    public String getBetragAbschnitt57() {
        return feld(31, 31);
    }

    /**
     * Field 32; three setters and two getters share it.
     */
    public void setArbeitgeberAnteile(String value) {
        feld(32, 32, value);
    }

    public void setArbeitgeberKosten(String value) {
        feld(32, 32, value);
    }

    public void setArbeitgeberanteile(String value) {
        feld(32, 32, value);
    }

    public String getEmployerSum() {
        return feld(32, 32);
    }

    public String getBetragAbschnitt60() {
        return feld(32, 32);
    }

    /**
     * Field 33; four setters write the same subsidies text.
     */
    public void setPkvZuschuss(String value) {
        feld(33, 33, value);
    }

    public void setZuschussPrivat(String value) {
        feld(33, 33, value);
    }

    public void setZuschuesse(String value) {
        feld(33, 33, value);
    }

    public void setPauschalbeitraege(String value) {
        feld(33, 33, value);
    }

    public String getPrivAg() {
        return feld(33, 33);
    }

    public String getTeilbetraegeAbschnitt111() {
        return feld(33, 33);
    }

    /**
     * Field 34; four tax setters write this one slot.
     */
    public void setSteuern(String value) {
        feld(34, 34, value);
    }

    public void setSteuerSumme(String value) {
        feld(34, 34, value);
    }

    public void setSummeSteuern(String value) {
        feld(34, 34, value);
    }

    public void setSteuerabzug(String value) {
        feld(34, 34, value);
    }

    public String getSumSteuer() {
        return feld(34, 34);
    }

    public String getBetragAbschnitt10() {
        return feld(34, 34);
    }

    /**
     * Field 35; four social insurance setters write this one slot.
     */
    public void setSozialabgabenSumme(String value) {
        feld(35, 35, value);
    }

    public void setSummeSozialabgaben(String value) {
        feld(35, 35, value);
    }

    public void setSozialversicherung(String value) {
        feld(35, 35, value);
    }

    public void setSvArbeitnehmeranteil(String value) {
        feld(35, 35, value);
    }

    public String getSumVers() {
        return feld(35, 35);
    }

    public String getBetragAbschnitt30() {
        return feld(35, 35);
    }

    /**
     * Field 36; getVersP and getTeilbetraegeAbschnitt25 read it.
     */
    public void setPflegeversicherung(String value) {
        feld(36, 36, value);
    }

    public String getVersP() {
        return feld(36, 36);
    }

    public String getTeilbetraegeAbschnitt25() {
        return feld(36, 36);
    }

    /**
     * Field 37; getVersA and getTeilbetraegeAbschnitt22 read it.
     */
    public void setArbeitslosenversicherung(String value) {
        feld(37, 37, value);
    }

    public String getVersA() {
        return feld(37, 37);
    }

    public String getTeilbetraegeAbschnitt22() {
        return feld(37, 37);
    }

    /**
     * Field 38; getVersR and getTeilbetraegeAbschnitt21 read it.
     */
    public void setRentenversicherung(String value) {
        feld(38, 38, value);
    }

    public String getVersR() {
        return feld(38, 38);
    }

    public String getTeilbetraegeAbschnitt21() {
        return feld(38, 38);
    }

    /**
     * Field 39; getVersK and getTeilbetraegeAbschnitt23 read it.
     */
    public void setKrankenversicherung(String value) {
        feld(39, 39, value);
    }

    public String getVersK() {
        return feld(39, 39);
    }

    public String getTeilbetraegeAbschnitt23() {
        return feld(39, 39);
    }

    /**
     * Field 40; setPauschale and setZuschlag overwrite the same text as setLohnsteuer.
     */
    public String getLohnsteuer() {
        return feld(40, 40);
    }

    public void setLohnsteuer(String value) {
        feld(40, 40, value);
    }

    public void setPauschale(String value) {
        feld(40, 40, value);
    }

    public void setZuschlag(String value) {
        feld(40, 40, value);
    }

    public String getBetragAbschnitt1() {
        return feld(40, 40);
    }

    /**
     * Field 41; setVerminderung writes the same slot as setKirchensteuer.
     */
    public String getKirchensteuer() {
        return feld(41, 41);
    }

    public void setKirchensteuer(String value) {
        feld(41, 41, value);
    }

    public void setVerminderung(String value) {
        feld(41, 41, value);
    }

    public String getBetragAbschnitt3() {
        return feld(41, 41);
    }

    /**
     * Field 42; setEinkommensteuer and setUebernommeneSteuer write the same slot.
     */
    public void setSolidaritaetszuschlag(String value) {
        feld(42, 42, value);
    }

    public void setEinkommensteuer(String value) {
        feld(42, 42, value);
    }

    public void setUebernommeneSteuer(String value) {
        feld(42, 42, value);
    }

    public String getSolidz() {
        return feld(42, 42);
    }

    public String getBetragAbschnitt2() {
        return feld(42, 42);
    }

    /**
     * Field 43; three setters and two getters share it.
     */
    public void setZuschussGesamt(String value) {
        feld(43, 43, value);
    }

    public void setPkvZuschussSumme(String value) {
        feld(43, 43, value);
    }

    public void setPauschalabgaben(String value) {
        feld(43, 43, value);
    }

    public String getSumAbzugNetto() {
        return feld(43, 43);
    }

    public String getBetragAbschnitt120() {
        return feld(43, 43);
    }

    /**
     * Field 44; setAuszahlung writes the same slot as setAuszahlungsbetrag.
     */
    public void setAuszahlungsbetrag(String value) {
        feld(44, 44, value);
    }

    public void setAuszahlung(String value) {
        feld(44, 44, value);
    }

    public String getSumAuszahlung() {
        return feld(44, 44);
    }

    public String getBetragAbschnitt125() {
        return feld(44, 44);
    }

    /**
     * Field 45, the last one with named accessors; fields 46 to 50 are reached only through
     * getFeld46 to setFeld50.
     */
    public void setGleitzonenentgelt(String value) {
        feld(45, 45, value);
    }

    public void setGleitzonenEntgelt(String value) {
        feld(45, 45, value);
    }

    public void setUebergangsbereichEntgelt(String value) {
        feld(45, 45, value);
    }

    public void setBemessungsentgelt(String value) {
        feld(45, 45, value);
    }

    public String getGleitzoneBetrag() {
        return feld(45, 45);
    }

    /**
     * Slot -1 returns objId on both types; getPayslips, getMitarbeiterId and getEmployee return
     * the same id.
     */
    public String getId() {
        return feld(-1, -1);
    }

    public String getPayslips() {
        return feld(-1, -1);
    }

    public String getMitarbeiterId() {
        return feld(-1, -1);
    }

    public String getEmployee() {
        return feld(-1, -1);
    }

    /**
     * Employee: its own id. Payslip: field 1.
     */
    public String getNummer() {
        return feld(-1, 1);
    }

    /**
     * Employee: its own id. Payslip: objParent, the id of its employee.
     */
    public String getKategorie() {
        return feld(-1, -5);
    }

    /**
     * Slot -2 returns objTyp; getCode and getTyp are aliases.
     */
    public String getType() {
        return feld(-2, -2);
    }

    public String getCode() {
        return feld(-2, -2);
    }

    public String getTyp() {
        return feld(-2, -2);
    }

    public String getEmployeeId() {
        return feld(-5, -5);
    }

    public void setEmployeeId(String value) {
        // Unlike setObjParent, this setter stores null as "".
        feld(-5, -5, value);
    }

    public String getCategory() {
        return feld(-5, -5);
    }

    public String getPeriodKey() {
        return feld(-5, -5);
    }

    public String getMitarbeiterReferenz() {
        return feld(-5, -5);
    }

    /**
     * Direct accessors of the object columns bypass the slot choice and store values as given.
     */
    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getObjTyp() {
        return objTyp;
    }

    /**
     * Changes the slot used by every later call of an accessor whose two slot numbers differ, such
     * as setSalutation.
     */
    public void setObjTyp(String objTyp) {
        this.objTyp = objTyp;
    }

    public String getObjCr() {
        return objCr;
    }

    public void setObjCr(String objCr) {
        this.objCr = objCr;
    }

    public String getObjUpd() {
        return objUpd;
    }

    /**
     * The only way to change the update stamp after create.
     */
    public void setObjUpd(String objUpd) {
        this.objUpd = objUpd;
    }

    public String getObjParent() {
        return objParent;
    }

    public void setObjParent(String objParent) {
        this.objParent = objParent;
    }

    /**
     * No feld slot reaches objNr; only these two accessors do.
     */
    public String getObjNr() {
        return objNr;
    }

    public void setObjNr(String objNr) {
        this.objNr = objNr;
    }

    /**
     * FeldN maps to felder[N-1] on both types, with no slot choice.
     */
    public String getFeld1() {
        return felder[0];
    }

    /**
     * Stores null as given, so a named getter of this slot can then return null.
     */
    public void setFeld1(String feld1) {
        this.felder[0] = feld1;
    }

    public String getFeld2() {
        return felder[1];
    }

    public void setFeld2(String feld2) {
        this.felder[1] = feld2;
    }

    public String getFeld3() {
        return felder[2];
    }

    public void setFeld3(String feld3) {
        this.felder[2] = feld3;
    }

    public String getFeld4() {
        return felder[3];
    }

    public void setFeld4(String feld4) {
        this.felder[3] = feld4;
    }

    public String getFeld5() {
        return felder[4];
    }

    public void setFeld5(String feld5) {
        this.felder[4] = feld5;
    }

    public String getFeld6() {
        return felder[5];
    }

    public void setFeld6(String feld6) {
        this.felder[5] = feld6;
    }

    public String getFeld7() {
        return felder[6];
    }

    public void setFeld7(String feld7) {
        this.felder[6] = feld7;
    }

    public String getFeld8() {
        return felder[7];
    }

    public void setFeld8(String feld8) {
        this.felder[7] = feld8;
    }

    public String getFeld9() {
        return felder[8];
    }

    public void setFeld9(String feld9) {
        this.felder[8] = feld9;
    }

    public String getFeld10() {
        return felder[9];
    }

    public void setFeld10(String feld10) {
        this.felder[9] = feld10;
    }

    public String getFeld11() {
        return felder[10];
    }

    public void setFeld11(String feld11) {
        this.felder[10] = feld11;
    }

    public String getFeld12() {
        return felder[11];
    }

    public void setFeld12(String feld12) {
        this.felder[11] = feld12;
    }

    public String getFeld13() {
        return felder[12];
    }

    public void setFeld13(String feld13) {
        this.felder[12] = feld13;
    }

    public String getFeld14() {
        return felder[13];
    }

    public void setFeld14(String feld14) {
        this.felder[13] = feld14;
    }

    public String getFeld15() {
        return felder[14];
    }

    public void setFeld15(String feld15) {
        this.felder[14] = feld15;
    }

    public String getFeld16() {
        return felder[15];
    }

    public void setFeld16(String feld16) {
        this.felder[15] = feld16;
    }

    public String getFeld17() {
        return felder[16];
    }

    public void setFeld17(String feld17) {
        this.felder[16] = feld17;
    }

    public String getFeld18() {
        return felder[17];
    }

    public void setFeld18(String feld18) {
        this.felder[17] = feld18;
    }

    public String getFeld19() {
        return felder[18];
    }

    public void setFeld19(String feld19) {
        this.felder[18] = feld19;
    }

    public String getFeld20() {
        return felder[19];
    }

    public void setFeld20(String feld20) {
        this.felder[19] = feld20;
    }

    public String getFeld21() {
        return felder[20];
    }

    public void setFeld21(String feld21) {
        this.felder[20] = feld21;
    }

    public String getFeld22() {
        return felder[21];
    }

    public void setFeld22(String feld22) {
        this.felder[21] = feld22;
    }

    public String getFeld23() {
        return felder[22];
    }

    public void setFeld23(String feld23) {
        this.felder[22] = feld23;
    }

    public String getFeld24() {
        return felder[23];
    }

    public void setFeld24(String feld24) {
        this.felder[23] = feld24;
    }

    public String getFeld25() {
        return felder[24];
    }

    public void setFeld25(String feld25) {
        this.felder[24] = feld25;
    }

    public String getFeld26() {
        return felder[25];
    }

    public void setFeld26(String feld26) {
        this.felder[25] = feld26;
    }

    public String getFeld27() {
        return felder[26];
    }

    public void setFeld27(String feld27) {
        this.felder[26] = feld27;
    }

    public String getFeld28() {
        return felder[27];
    }

    public void setFeld28(String feld28) {
        this.felder[27] = feld28;
    }

    public String getFeld29() {
        return felder[28];
    }

    public void setFeld29(String feld29) {
        this.felder[28] = feld29;
    }

    public String getFeld30() {
        return felder[29];
    }

    public void setFeld30(String feld30) {
        this.felder[29] = feld30;
    }

    public String getFeld31() {
        return felder[30];
    }

    public void setFeld31(String feld31) {
        this.felder[30] = feld31;
    }

    public String getFeld32() {
        return felder[31];
    }

    public void setFeld32(String feld32) {
        this.felder[31] = feld32;
    }

    public String getFeld33() {
        return felder[32];
    }

    public void setFeld33(String feld33) {
        this.felder[32] = feld33;
    }

    public String getFeld34() {
        return felder[33];
    }

    public void setFeld34(String feld34) {
        this.felder[33] = feld34;
    }

    public String getFeld35() {
        return felder[34];
    }

    public void setFeld35(String feld35) {
        this.felder[34] = feld35;
    }

    public String getFeld36() {
        return felder[35];
    }

    public void setFeld36(String feld36) {
        this.felder[35] = feld36;
    }

    public String getFeld37() {
        return felder[36];
    }

    public void setFeld37(String feld37) {
        this.felder[36] = feld37;
    }

    public String getFeld38() {
        return felder[37];
    }

    public void setFeld38(String feld38) {
        this.felder[37] = feld38;
    }

    public String getFeld39() {
        return felder[38];
    }

    public void setFeld39(String feld39) {
        this.felder[38] = feld39;
    }

    public String getFeld40() {
        return felder[39];
    }

    public void setFeld40(String feld40) {
        this.felder[39] = feld40;
    }

    public String getFeld41() {
        return felder[40];
    }

    public void setFeld41(String feld41) {
        this.felder[40] = feld41;
    }

    public String getFeld42() {
        return felder[41];
    }

    public void setFeld42(String feld42) {
        this.felder[41] = feld42;
    }

    public String getFeld43() {
        return felder[42];
    }

    public void setFeld43(String feld43) {
        this.felder[42] = feld43;
    }

    public String getFeld44() {
        return felder[43];
    }

    public void setFeld44(String feld44) {
        this.felder[43] = feld44;
    }

    public String getFeld45() {
        return felder[44];
    }

    public void setFeld45(String feld45) {
        this.felder[44] = feld45;
    }

    /**
     * Fields 46 to 50 have no named accessors; these are the only way to reach them.
     */
    public String getFeld46() {
        return felder[45];
    }

    public void setFeld46(String feld46) {
        this.felder[45] = feld46;
    }

    public String getFeld47() {
        return felder[46];
    }

    public void setFeld47(String feld47) {
        this.felder[46] = feld47;
    }

    public String getFeld48() {
        return felder[47];
    }

    public void setFeld48(String feld48) {
        this.felder[47] = feld48;
    }

    public String getFeld49() {
        return felder[48];
    }

    public void setFeld49(String feld49) {
        this.felder[48] = feld49;
    }

    public String getFeld50() {
        return felder[49];
    }

    public void setFeld50(String feld50) {
        this.felder[49] = feld50;
    }
}
