package dordeto.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of positions that can be added to an invoice at once.
 */
public class RpgruppeDto {

    private String bezeichnung = "";
    /**
     * The list starts empty. getListe hands out this list itself, so adding to it changes the
     * group. setListe keeps the caller's list without copying it.
     */
    private List<RechnungspositionDto> liste = new ArrayList<>();

    public RpgruppeDto() {
    }

    /**
     * The label shown where the entry itself stands in a table or list.
     */
    @Override
    public String toString() {
        return getBezeichnung();
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    public List<RechnungspositionDto> getListe() {
        return liste;
    }

    public void setListe(List<RechnungspositionDto> liste) {
        this.liste = liste;
    }
}
