package dordeto.dto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import dordeto.fromTemplate.TmObject;
import dordeto.ui.InvoiceHelper;

/**
 * The profit statement (EÜR) of one calendar year: income (line 14), VAT received (line 16),
 * refunds (line 17), the expenses per form line (object1 the line, object2 the amount) and the
 * resulting balance.
 */
public class EuerDto {

    private List<TmObject> ausgaben = new ArrayList<>();
    /**
     * The creation date is fixed as formatted text when the object is built, not when it is saved
     * or printed.
     */
    private String erstelltam = InvoiceHelper.formatDate(new Date());
    private int jahr;
    private TmBetrag saldo = new TmBetrag();
    private TmBetrag zeile14 = new TmBetrag();
    private TmBetrag zeile16 = new TmBetrag();
    private TmBetrag zeile17 = new TmBetrag();

    public EuerDto() {
    }

    public Date ermittleDatumAb() {
        Calendar cal = Calendar.getInstance();
        // Clearing first resets every field, so the unset time fields become midnight rather than
        // the current time of day.
        cal.clear();
        cal.set(jahr, Calendar.JANUARY, 1);
        return cal.getTime();
    }

    /**
     * The last moment of the year, so every date of 31 December lies within the period.
     */
    public Date ermittleDatumBis() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        // Milliseconds stay zero after clear(), so a moment such as 23:59:59.500 on 31 December
        // falls after this bound.
        cal.set(jahr, Calendar.DECEMBER, 31, 23, 59, 59);
        return cal.getTime();
    }

    public String ermittleZeitraumAsString() {
        // Only the year as text; a year never set gives "0".
        return "" + jahr;
    }

    public List<TmObject> getAusgaben() {
        return ausgaben;
    }

    public void setAusgaben(List<TmObject> ausgaben) {
        this.ausgaben = ausgaben;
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

    public TmBetrag getSaldo() {
        return saldo;
    }

    public void setSaldo(TmBetrag saldo) {
        this.saldo = saldo;
    }

    public TmBetrag getZeile14() {
        return zeile14;
    }

    public void setZeile14(TmBetrag zeile14) {
        this.zeile14 = zeile14;
    }

    public TmBetrag getZeile16() {
        return zeile16;
    }

    public void setZeile16(TmBetrag zeile16) {
        this.zeile16 = zeile16;
    }

    public TmBetrag getZeile17() {
        return zeile17;
    }

    public void setZeile17(TmBetrag zeile17) {
        this.zeile17 = zeile17;
    }
}
