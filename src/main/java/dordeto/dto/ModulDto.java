/*
 * Pairs a module name with its active flag. The flag is text rather than boolean, so the accepted
 * values depend on the caller.
 */
package dordeto.dto;

/**
 * An add-on module and whether it is active.
 */
public class ModulDto {

    private String aktiv = "";
    private String name = "";

    public ModulDto() {
    }

    public String getAktiv() {
        return aktiv;
    }

    public void setAktiv(String aktiv) {
        this.aktiv = aktiv;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
