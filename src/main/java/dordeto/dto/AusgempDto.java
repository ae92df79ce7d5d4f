/*
 * Holds one payee's two name lines and postal address as plain strings plus a numeric id, with
 * getters and setters and a toString for display.
 */
package dordeto.dto;

/**
 * A recipient of expenses (payee) with address.
 */
public class AusgempDto {

    /**
     * First name line; toString returns only this value, so two payees whose first lines match
     * look the same wherever the entry itself is shown.
     */
    private String empfaenger1 = "";
    private String empfaenger2 = "";
    /**
     * Stays 0 until set, while every String field starts as "", so the String getters return null
     * only after a setter was given null.
     */
    private int id;
    private String land = "";
    private String ort = "";
    private String plz = "";
    private String strasse = "";

    public AusgempDto() {
    }

    /**
     * The label shown where the entry itself stands in a table or list.
     */
    @Override
    public String toString() {
        return getEmpfaenger1();
    }

    public String getEmpfaenger1() {
        return empfaenger1;
    }

    public void setEmpfaenger1(String empfaenger1) {
        this.empfaenger1 = empfaenger1;
    }

    public String getEmpfaenger2() {
        return empfaenger2;
    }

    public void setEmpfaenger2(String empfaenger2) {
        this.empfaenger2 = empfaenger2;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLand() {
        return land;
    }

    public void setLand(String land) {
        this.land = land;
    }

    public String getOrt() {
        return ort;
    }

    public void setOrt(String ort) {
        this.ort = ort;
    }

    public String getPlz() {
        return plz;
    }

    public void setPlz(String plz) {
        this.plz = plz;
    }

    public String getStrasse() {
        return strasse;
    }

    public void setStrasse(String strasse) {
        this.strasse = strasse;
    }
}
