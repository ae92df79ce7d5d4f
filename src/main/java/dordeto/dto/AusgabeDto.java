/*
 * Holds one expense record as a mutable bean: the id, the receipt text, the date kept as a string,
 * net, VAT and gross amounts as TmBetrag, a VAT rate, category, asset and account fields, a page
 * list and recipient address fields. The no-argument constructor fills most fields with empty
 * strings, zero, false or fresh TmBetrag objects, so a new instance can be read without null
 * checks on those fields. ermittleZahlungdatum converts the stored date string into a Date through
 * InvoiceHelper.parseDate.
 */
package dordeto.dto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dordeto.ui.InvoiceHelper;

public class AusgabeDto {
    private int idAusgabe;
    private String quitung;
    private String datum;
    private String name;
    private String land;
    /**
     * Net, VAT and gross are three independent fields; nothing in this class computes one from the
     * others or from mwstSatz, so whoever sets one must keep the others consistent.
     */
    private TmBetrag betragNetto;
    private int mwstSatz;
    private TmBetrag betragMwst;
    private TmBetrag betragBrutto;
    private String kategoryId;
    private String kategoryName;
    private String wirtschaftsgut;
    private String nutzdauer;
    private String geldkonto;
    private boolean manuell;
    /**
     * Declared as a raw List, but getSeiten hands it out as List<BildDto>, so callers read each
     * element as BildDto.
     */
    private List seiten;
    /**
     * Kept separately from seiten; no code here updates it when the page list changes.
     */
    private String seitenanzahl;
    /**
     * The emp* recipient fields are not set in the constructor, so unlike the other strings they
     * stay null until a setter is called.
     */
    private String empName1;
    private String empName2;
    private String empStr;
    private String empPlz;
    private String empOrt;
    private String empLand;
    private String empNotiz;
    private String extnummer;

    public AusgabeDto() {
        idAusgabe = 0;
        quitung = "";
        datum = "";
        name = "";
        // Defaults to "DE", while every other string starts empty.
        land = "DE";
        // Each instance gets its own TmBetrag objects, so two fresh DTOs never share an amount
        // object.
        betragNetto = new TmBetrag();
        mwstSatz = 0;
        betragMwst = new TmBetrag();
        betragBrutto = new TmBetrag();
        kategoryId = "";
        kategoryName = "";
        wirtschaftsgut = "";
        nutzdauer = "";
        geldkonto = "";
        manuell = false;
        extnummer = "";
        seiten = new ArrayList();
        seitenanzahl = "";
    }

    /**
     * The result depends entirely on InvoiceHelper.parseDate; on a fresh instance the input is the
     * empty default datum.
     */
    public Date ermittleZahlungdatum()
    {
        return InvoiceHelper.parseDate(getDatum());
   }

    public String getDatum() {
        return datum;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }

    public String getKategoryId() {
        return kategoryId;
    }

    public void setKategoryId(String kategoryId) {
        this.kategoryId = kategoryId;
    }

    public String getKategoryName() {
        return kategoryName;
    }

    public String getSeitenanzahl() {
        return seitenanzahl;
    }

    public void setSeitenanzahl(String seitenanzahl) {
        this.seitenanzahl = seitenanzahl;
    }

    public void setKategoryName(String kategoryName) {
        this.kategoryName = kategoryName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuitung() {
        return quitung;
    }

    public void setQuitung(String quitung) {
        this.quitung = quitung;
    }

    /**
     * Returns the stored object itself, not a copy, so changes made through the returned reference
     * show up in this DTO.
     */
    public TmBetrag getBetragBrutto() {
        return betragBrutto;
    }

    /**
     * Replaces the reference without checks; a null argument makes the getter return null from
     * then on.
     */
    public void setBetragBrutto(TmBetrag betragBrutto) {
        this.betragBrutto = betragBrutto;
    }

    public int getMwstSatz() {
        return mwstSatz;
    }

    /**
     * No range check; any int is accepted as the rate.
     */
    public void setMwstSatz(int mwstSatz) {
        this.mwstSatz = mwstSatz;
    }

    public TmBetrag getBetragMwst() {
        return betragMwst;
    }

    public void setBetragMwst(TmBetrag betragMwst) {
        this.betragMwst = betragMwst;
    }

    public TmBetrag getBetragNetto() {
        return betragNetto;
    }

    public int getIdAusgabe() {
        return idAusgabe;
    }

    public void setIdAusgabe(int idAusgabe) {
        this.idAusgabe = idAusgabe;
    }

    public void setBetragNetto(TmBetrag betragNetto) {
        this.betragNetto = betragNetto;
    }

    public String getLand() {
        return land;
    }

    public void setLand(String land) {
        this.land = land;
    }

    public String getNutzdauer() {
        return nutzdauer;
    }

    public void setNutzdauer(String nutzdauer) {
        this.nutzdauer = nutzdauer;
    }

    public String getWirtschaftsgut() {
        return wirtschaftsgut;
    }

    public void setWirtschaftsgut(String wirtschaftsgut) {
        this.wirtschaftsgut = wirtschaftsgut;
    }

    public String getGeldkonto() {
        return geldkonto;
    }

    public void setGeldkonto(String geldkonto) {
        this.geldkonto = geldkonto;
    }

    public boolean isManuell() {
        return manuell;
    }

    public void setManuell(boolean manuell) {
        this.manuell = manuell;
    }

    /**
     * Returns the live list, so adding to it changes this DTO's pages.
     */
    public List<BildDto> getSeiten() {
        return seiten;
    }

    /**
     * Replaces the list reference without checking or copying the elements.
     */
    public void setSeiten(List seiten) {
        this.seiten = seiten;
    }

    public String getEmpName1() {
        return empName1;
    }

    public void setEmpName1(String empName1) {
        this.empName1 = empName1;
    }

    public String getEmpName2() {
        return empName2;
    }

    public void setEmpName2(String empName2) {
        this.empName2 = empName2;
    }

    public String getEmpStr() {
        return empStr;
    }

    public void setEmpStr(String empStr) {
        this.empStr = empStr;
    }

    public String getEmpPlz() {
        return empPlz;
    }

    public void setEmpPlz(String empPlz) {
        this.empPlz = empPlz;
    }

    public String getEmpOrt() {
        return empOrt;
    }

    public void setEmpOrt(String empOrt) {
        this.empOrt = empOrt;
    }

    public String getEmpLand() {
        return empLand;
    }

    public void setEmpLand(String empLand) {
        this.empLand = empLand;
    }

    public String getEmpNotiz() {
        return empNotiz;
    }

    public void setEmpNotiz(String empNotiz) {
        this.empNotiz = empNotiz;
    }

    public String getExtnummer() {
        return extnummer;
    }

    public void setExtnummer(String extnummer) {
        this.extnummer = extnummer;
    }
}
