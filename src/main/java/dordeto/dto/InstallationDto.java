/*
 * A mutable bean with one field per stored fact about the installation. Each String starts as ""
 * and each int as 0, so a fresh instance reads as empty rather than null. No method here validates
 * or derives anything.
 */
package dordeto.dto;

/**
 * Facts about this installation: key, version, number of starts, wizard step and mail count.
 */
public class InstallationDto {

    private int anzMails;
    /**
     * The creation time is kept as text, in whatever format the caller stores; nothing here parses
     * it.
     */
    private String erstellt_tm = "";
    private String installedVersion = "";
    private String installkey = "";
    private String ip = "";
    /**
     * This class never increments the counter; a caller must read it, add one and set it back.
     */
    private int starts;
    private int wizardNr;

    public InstallationDto() {
    }

    public int getAnzMails() {
        return anzMails;
    }

    public void setAnzMails(int anzMails) {
        this.anzMails = anzMails;
    }

    public String getErstellt_tm() {
        return erstellt_tm;
    }

    public void setErstellt_tm(String erstellt_tm) {
        this.erstellt_tm = erstellt_tm;
    }

    public String getInstalledVersion() {
        return installedVersion;
    }

    public void setInstalledVersion(String installedVersion) {
        this.installedVersion = installedVersion;
    }

    public String getInstallkey() {
        return installkey;
    }

    public void setInstallkey(String installkey) {
        this.installkey = installkey;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getStarts() {
        return starts;
    }

    public void setStarts(int starts) {
        this.starts = starts;
    }

    public int getWizardNr() {
        return wizardNr;
    }

    public void setWizardNr(int wizardNr) {
        this.wizardNr = wizardNr;
    }
}
