/*
 * Holds one sending account's settings as plain fields: server host, port, protocol, login name
 * and password, a Bcc address, a status text, and a switch to an external program given by
 * externCmd. No method here reads one field to decide about another. Which fields count in each
 * mode is left to the code that uses the object.
 */
package dordeto.dto;

/**
 * A mail account for sending: server, port, protocol, login, or an external mail program (extern).
 */
public class MailkontoDto {

    private String bcc = "";
    /**
     * False by default, so a new account is not set to use the external program until this is set
     * to true.
     */
    private boolean extern;
    private String externCmd = "";
    private String host = "";
    private String mail_name = "";
    private String mail_passw = "";
    private String name = "";
    /**
     * The port is kept as text, so a caller must convert it to a number and handle non-numeric
     * input.
     */
    private String port = "";
    private String protokoll = "";
    private String status = "";

    public MailkontoDto() {
    }

    public String getBcc() {
        return bcc;
    }

    public void setBcc(String bcc) {
        this.bcc = bcc;
    }

    public boolean isExtern() {
        return extern;
    }

    public void setExtern(boolean extern) {
        this.extern = extern;
    }

    public String getExternCmd() {
        return externCmd;
    }

    public void setExternCmd(String externCmd) {
        this.externCmd = externCmd;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getMail_name() {
        return mail_name;
    }

    public void setMail_name(String mail_name) {
        this.mail_name = mail_name;
    }

    public String getMail_passw() {
        return mail_passw;
    }

    public void setMail_passw(String mail_passw) {
        this.mail_passw = mail_passw;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getProtokoll() {
        return protokoll;
    }

    public void setProtokoll(String protokoll) {
        this.protokoll = protokoll;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
