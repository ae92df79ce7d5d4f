/*
 * Holds an employee's name and personal number as strings, both empty until set;
 * ZeMitarbeiterComparator sorts these objects by the personal number.
 */
package dordeto.dto.ze;

/**
 * An employee for time tracking.
 */
public class ZeMitarbeiterDto {

    private String name = "";
    private String personalNummer = "";

    public ZeMitarbeiterDto() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPersonalNummer() {
        return personalNummer;
    }

    public void setPersonalNummer(String personalNummer) {
        this.personalNummer = personalNummer;
    }
}
