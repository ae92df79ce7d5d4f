/*
 * Describes one attribute of a document type: a name, a kind held as an int code with query and
 * set helpers, and, for list attributes, the allowed values.
 */
package dordeto.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * An attribute of a document type: a text, a choice from a list of values, a date or a flag. The
 * kind is held in typ (TYP_TEXT ... TYP_FLAG); a new attribute is a text.
 */
public class DokumentMerkmalDto {

    private List<String> listenWerte = new ArrayList<>();
    private String name = "";
    /**
     * Any int can be stored through setTyp; the is and setTyp helpers only know the four
     * constants.
     */
    private int typ;

    public DokumentMerkmalDto() {
    }

    public static final int TYP_TEXT = 0;
    public static final int TYP_LISTE = 1;
    public static final int TYP_DATUM = 2;
    public static final int TYP_FLAG = 3;

    public boolean isText() {
        return typ == TYP_TEXT;
    }

    public boolean isListe() {
        return typ == TYP_LISTE;
    }

    public boolean isDatum() {
        return typ == TYP_DATUM;
    }

    public boolean isFlag() {
        return typ == TYP_FLAG;
    }

    public void setTypText() {
        typ = TYP_TEXT;
    }

    public void setTypListe() {
        typ = TYP_LISTE;
    }

    public void setTypDatum() {
        typ = TYP_DATUM;
    }

    public void setTypFlag() {
        typ = TYP_FLAG;
    }

    /**
     * Label for the kind; any code other than 1, 2 or 3 reaches the default branch, so an
     * out-of-range typ such as 7 reads "Text" while isText() returns false for it.
     */
    public String getTypAsText() {
        switch (typ) {
            case TYP_LISTE:
                return "Liste";
            case TYP_DATUM:
                return "Datum";
            case TYP_FLAG:
                return "Flag";
            default:
                return "Text";
        }
    }

    /**
     * Exact, case-sensitive match through List.contains, so "Rot" does not match "rot".
     */
    public boolean hasWert(String wert) {
        return listenWerte.contains(wert);
    }

    /**
     * Appends without checking, so a value added twice is stored and listed twice.
     */
    public void addListenWert(String wert) {
        listenWerte.add(wert);
    }

    /**
     * Returns the held list itself, so changes through it change this attribute.
     */
    public List<String> getListenWerte() {
        return listenWerte;
    }

    public void setListenWerte(List<String> listenWerte) {
        this.listenWerte = listenWerte;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTyp() {
        return typ;
    }

    public void setTyp(int typ) {
        this.typ = typ;
    }
}
