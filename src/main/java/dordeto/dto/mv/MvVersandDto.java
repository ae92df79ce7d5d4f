/*
 * Holds the state of one serial mail run as plain values: texts, seven step flags, test recipient
 * data, timings and results. Field initializers run on each construction, so erstelltam is
 * formatted from the current date through InvoiceHelper.formatDate while every other String field
 * starts empty and every flag false. Nothing links the fields to each other; each setter changes
 * only its own field and performs no check.
 */
package dordeto.dto.mv;

import java.util.Date;

import dordeto.ui.InvoiceHelper;

/**
 * A serial mail run: its texts, the options of each step, the test recipient and the results.
 * The creation date is set when the object is made.
 */
public class MvVersandDto {

    /**
     * Start, end, duration and speed are all kept as strings, so no time arithmetic or unit
     * conversion happens in this class.
     */
    private String beendet = "";
    private String bezeichnung = "";
    private String dauer = "";
    /**
     * Evaluated per instance when the object is constructed, not once for the class; its format is
     * whatever InvoiceHelper.formatDate yields.
     */
    private String erstelltam = InvoiceHelper.formatDate(new Date());
    /**
     * The seven flags start false and are independent; no member here reads one flag to decide
     * another.
     */
    private boolean flagAbsender;
    private boolean flagBetreff;
    private boolean flagEmpfaenger;
    private boolean flagErgebnis;
    private boolean flagInhalt;
    private boolean flagTestversand;
    private boolean flagVersand;
    private String geschwindigkeit = "";
    private String gestartet = "";
    /**
     * A string id that starts empty, so an empty value means none has been set through this
     * object.
     */
    private String id = "";
    private String komment = "";
    private String mailBetreff = "";
    private String mailInhalt = "";
    /**
     * Error and success results are strings, not counters; nothing here increments or totals them.
     */
    private String mailsFehler = "";
    private String mailsOk = "";
    private String mailTyp = "";
    private String status = "";
    /**
     * The test recipient's salutation, address and name are separate fields here, not an
     * MvEmpfaengerDto, and start empty.
     */
    private String testAnrede = "";
    private String testMail = "";
    private String testName = "";

    public MvVersandDto() {
    }

    public String getBeendet() {
        return beendet;
    }

    public void setBeendet(String beendet) {
        this.beendet = beendet;
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    public String getDauer() {
        return dauer;
    }

    public void setDauer(String dauer) {
        this.dauer = dauer;
    }

    public String getErstelltam() {
        return erstelltam;
    }

    /**
     * Replaces the date set at construction; the argument is stored without any format check.
     */
    public void setErstelltam(String erstelltam) {
        this.erstelltam = erstelltam;
    }

    public boolean isFlagAbsender() {
        return flagAbsender;
    }

    public void setFlagAbsender(boolean flagAbsender) {
        this.flagAbsender = flagAbsender;
    }

    public boolean isFlagBetreff() {
        return flagBetreff;
    }

    public void setFlagBetreff(boolean flagBetreff) {
        this.flagBetreff = flagBetreff;
    }

    public boolean isFlagEmpfaenger() {
        return flagEmpfaenger;
    }

    public void setFlagEmpfaenger(boolean flagEmpfaenger) {
        this.flagEmpfaenger = flagEmpfaenger;
    }

    public boolean isFlagErgebnis() {
        return flagErgebnis;
    }

    public void setFlagErgebnis(boolean flagErgebnis) {
        this.flagErgebnis = flagErgebnis;
    }

    public boolean isFlagInhalt() {
        return flagInhalt;
    }

    public void setFlagInhalt(boolean flagInhalt) {
        this.flagInhalt = flagInhalt;
    }

    public boolean isFlagTestversand() {
        return flagTestversand;
    }

    public void setFlagTestversand(boolean flagTestversand) {
        this.flagTestversand = flagTestversand;
    }

    public boolean isFlagVersand() {
        return flagVersand;
    }

    public void setFlagVersand(boolean flagVersand) {
        this.flagVersand = flagVersand;
    }

    public String getGeschwindigkeit() {
        return geschwindigkeit;
    }

    public void setGeschwindigkeit(String geschwindigkeit) {
        this.geschwindigkeit = geschwindigkeit;
    }

    public String getGestartet() {
        return gestartet;
    }

    public void setGestartet(String gestartet) {
        this.gestartet = gestartet;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKomment() {
        return komment;
    }

    public void setKomment(String komment) {
        this.komment = komment;
    }

    public String getMailBetreff() {
        return mailBetreff;
    }

    public void setMailBetreff(String mailBetreff) {
        this.mailBetreff = mailBetreff;
    }

    public String getMailInhalt() {
        return mailInhalt;
    }

    public void setMailInhalt(String mailInhalt) {
        this.mailInhalt = mailInhalt;
    }

    public String getMailsFehler() {
        return mailsFehler;
    }

    public void setMailsFehler(String mailsFehler) {
        this.mailsFehler = mailsFehler;
    }

    public String getMailsOk() {
        return mailsOk;
    }

    public void setMailsOk(String mailsOk) {
        this.mailsOk = mailsOk;
    }

    public String getMailTyp() {
        return mailTyp;
    }

    public void setMailTyp(String mailTyp) {
        this.mailTyp = mailTyp;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The status is free text; no allowed values or transitions are enforced here.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getTestAnrede() {
        return testAnrede;
    }

    public void setTestAnrede(String testAnrede) {
        this.testAnrede = testAnrede;
    }

    public String getTestMail() {
        return testMail;
    }

    public void setTestMail(String testMail) {
        this.testMail = testMail;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }
}
