/*
 * Holds one recipient as three strings for salutation, address and name, each empty until set; no
 * setter checks its argument, so any value, null included, is stored as given.
 */
package dordeto.dto.mv;

/**
 * A recipient of a serial mail.
 */
public class MvEmpfaengerDto {

    private String anrede = "";
    private String mail = "";
    private String name = "";

    public MvEmpfaengerDto() {
    }

    public String getAnrede() {
        return anrede;
    }

    public void setAnrede(String anrede) {
        this.anrede = anrede;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
