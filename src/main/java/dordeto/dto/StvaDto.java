/*
 * Describes one VAT return period by type, jahr, monat and quartal, turns it into a start date, an
 * end date and a label, and carries the amounts of that return. The three ermittle methods read
 * only type, jahr, monat and quartal, so those must be set before any of them is called; a type
 * other than 0 or 1 falls into the yearly branch of each. Amounts are TmBetrag objects that start
 * at zero, and their getters hand out the stored objects themselves, so changing one through a
 * getter changes this return.
 */
package dordeto.dto;

import java.util.Calendar;
import java.util.Date;

import dordeto.ui.InvoiceHelper;

/**
 * A VAT return: type 0 for a month, 1 for a quarter, 2 for a whole year (the annual return, with
 * month and quarter at -1). The sums are the net and VAT amounts per rate and the input tax; betrag
 * is the amount to pay (negative: refund).
 */
public class StvaDto {

    private String anfaDatum = "";
    private TmBetrag betrag = new TmBetrag();
    /**
     * Filled at construction with today's date as formatted by InvoiceHelper.formatDate, so a new
     * object carries its creation day unless setErstelltam replaces it.
     */
    private String erstelltam = InvoiceHelper.formatDate(new Date());
    private int jahr;
    private int monat;
    private int quartal;
    /**
     * Each amount is its own zero TmBetrag, so changing one field's object leaves the others
     * unchanged.
     */
    private TmBetrag summeMwst19 = new TmBetrag();
    private TmBetrag summeMwst7 = new TmBetrag();
    private TmBetrag summeMwstAusgaben = new TmBetrag();
    private TmBetrag summeMwstRest = new TmBetrag();
    private TmBetrag summeNetto19 = new TmBetrag();
    private TmBetrag summeNetto7 = new TmBetrag();
    private TmBetrag summeNettoRest = new TmBetrag();
    private int type;
    private TmBetrag wert_z43 = new TmBetrag();

    public StvaDto() {
    }

    /**
     * Only 0 and 1 are tested explicitly; any other value, not just 2, is handled as a whole year.
     */
    public static final int TYPE_MONAT = 0;
    public static final int TYPE_QUARTAL = 1;
    public static final int TYPE_JAHR = 2;

    /**
     * First day of the period.
     */
    public Date ermittleDatumAb() {
        Calendar cal = Calendar.getInstance();
        // Clearing resets the time fields to zero, so the result is midnight of the first day
        // instead of keeping the current time of day.
        cal.clear();
        if (type == TYPE_MONAT) {
            // Calendar months count from 0, so monat 1 to 12 maps to 0 to 11; monat 3 gives March
            // 1.
            cal.set(jahr, monat - 1, 1);
        } else if (type == TYPE_QUARTAL) {
            // Quarter q starts at month index (q-1)*3: q 2 gives index 3, April 1.
            cal.set(jahr, (quartal - 1) * 3, 1);
        } else {
            cal.set(jahr, Calendar.JANUARY, 1);
        }
        return cal.getTime();
    }

    /**
     * Last moment of the period's last day, so every date of that day lies within the period.
     */
    public Date ermittleDatumBis() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        if (type == TYPE_MONAT) {
            // The day is first set to 1 so that getActualMaximum below measures the right month.
            cal.set(jahr, monat - 1, 1);
        } else if (type == TYPE_QUARTAL) {
            // Quarter q ends in month index q*3-1: q 2 gives index 5, June.
            cal.set(jahr, quartal * 3 - 1, 1);
        } else {
            cal.set(jahr, Calendar.DECEMBER, 1);
        }
        // Takes the real length of that month, for example 29 for February 2024 and 28 for
        // February 2023.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Milliseconds stay 0 from the clear call, so the end moment is 23:59:59.000.
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        return cal.getTime();
    }

    /**
     * The period as text: "03/2024", "1. Quartal 2024" or "2024".
     */
    public String ermittleZeitraumAsString() {
        if (type == TYPE_MONAT) {
            // The %02d pattern pads one-digit months with a zero, so monat 7 and jahr 2025 give
            // "07/2025".
            return String.format("%02d/%d", monat, jahr);
        } else if (type == TYPE_QUARTAL) {
            return quartal + ". Quartal " + jahr;
        }
        // Concatenating with "" turns the year into text; every type other than 0 and 1 ends here.
        return "" + jahr;
    }

    public String getAnfaDatum() {
        return anfaDatum;
    }

    public void setAnfaDatum(String anfaDatum) {
        this.anfaDatum = anfaDatum;
    }

    public TmBetrag getBetrag() {
        return betrag;
    }

    public void setBetrag(TmBetrag betrag) {
        this.betrag = betrag;
    }

    public String getErstelltam() {
        return erstelltam;
    }

    public void setErstelltam(String erstelltam) {
        this.erstelltam = erstelltam;
    }

    public int getJahr() {
        return jahr;
    }

    public void setJahr(int jahr) {
        this.jahr = jahr;
    }

    public int getMonat() {
        return monat;
    }

    public void setMonat(int monat) {
        this.monat = monat;
    }

    public int getQuartal() {
        return quartal;
    }

    public void setQuartal(int quartal) {
        this.quartal = quartal;
    }

    public TmBetrag getSummeMwst19() {
        return summeMwst19;
    }

    public void setSummeMwst19(TmBetrag summeMwst19) {
        this.summeMwst19 = summeMwst19;
    }

    public TmBetrag getSummeMwst7() {
        return summeMwst7;
    }

    public void setSummeMwst7(TmBetrag summeMwst7) {
        this.summeMwst7 = summeMwst7;
    }

    public TmBetrag getSummeMwstAusgaben() {
        return summeMwstAusgaben;
    }

    public void setSummeMwstAusgaben(TmBetrag summeMwstAusgaben) {
        this.summeMwstAusgaben = summeMwstAusgaben;
    }

    public TmBetrag getSummeMwstRest() {
        return summeMwstRest;
    }

    public void setSummeMwstRest(TmBetrag summeMwstRest) {
        this.summeMwstRest = summeMwstRest;
    }

    public TmBetrag getSummeNetto19() {
        return summeNetto19;
    }

    public void setSummeNetto19(TmBetrag summeNetto19) {
        this.summeNetto19 = summeNetto19;
    }

    public TmBetrag getSummeNetto7() {
        return summeNetto7;
    }

    public void setSummeNetto7(TmBetrag summeNetto7) {
        this.summeNetto7 = summeNetto7;
    }

    public TmBetrag getSummeNettoRest() {
        return summeNettoRest;
    }

    public void setSummeNettoRest(TmBetrag summeNettoRest) {
        this.summeNettoRest = summeNettoRest;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TmBetrag getWert_z43() {
        return wert_z43;
    }

    public void setWert_z43(TmBetrag wert_z43) {
        this.wert_z43 = wert_z43;
    }
}
