/*
 * Describes a document type with a display name, a standard flag stored as the text "J" or "N",
 * and three string lists: statuses, templates and features. Each list has its own add, remove and
 * has methods and can be read back as one comma-separated string. Further strings hold the initial
 * status, template and email and an invoice kind. Both constructors set the same defaults; the
 * two-argument one then applies the name and flag and writes a log line.
 */
package dordeto.dto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dordeto.InvoiceHtmlBuilder;

public class DokumentTypDto
{
    /**
     * Starts as a non-standard type ("N") with empty lists and empty strings.
     */
    public DokumentTypDto()
    {
        bezeichnung = "";
        standart = "N";
        stati = new ArrayList();
        statiInitial = "";
        vorlagen = new ArrayList();
        vorlageInitial = "";
        merkmale = new ArrayList();
        emailInitial = "";
        rechnungsart = "";
    }

    /**
     * Returns the name, so wherever the object is turned into text it shows its bezeichnung.
     */
    public String toString()
    {
        return getBezeichnung();
    }

    /**
     * Repeats every default instead of calling the other constructor, then overwrites the name.
     * The flag becomes "J" only when standart is true; otherwise it keeps the "N" default. A log
     * line is written on every call.
     */
    public DokumentTypDto(String bezeichnung, boolean standart)
    {
        this.bezeichnung = "";
        this.standart = "N";
        stati = new ArrayList();
        statiInitial = "";
        vorlagen = new ArrayList();
        vorlageInitial = "";
        merkmale = new ArrayList();
        emailInitial = "";
        rechnungsart = "";

        InvoiceHtmlBuilder.logMessage(" Punkt 20");

        this.bezeichnung = bezeichnung;
        if(standart)
            this.standart = "J";
    }

    /**
     * Joins all statuses with ", ". For example, ["Offen", "Bezahlt"] gives "Offen, Bezahlt", and
     * an empty list gives "". Because emptiness of ret decides whether a separator is added, a
     * leading empty entry is dropped without a comma: ["", "A"] gives "A".
     */
    public String getStatiAsString()
    {
        String ret = "";
        for(Iterator iterator = stati.iterator(); iterator.hasNext();)
        {
            // Each element is cast to String, so anything else in the list throws
            // ClassCastException.
            String status = (String)iterator.next();
            if(ret.isEmpty())
            {
                ret = status;
                continue;
            }

            ret =  ret + ", " + status;
        }

        return ret;
    }

    /**
     * Same joining rule as getStatiAsString, applied to the feature list.
     */
    public String getMerkmaleAsString()
    {
        String ret = "";
        for(Iterator iterator = merkmale.iterator(); iterator.hasNext();)
        {
            String status = (String)iterator.next();
            if(ret.isEmpty())
            {
                ret = status;
                continue;
            }
            ret = ret + ", " + status;
        }

        return ret;
    }

    /**
     * Compares ignoring case and returns at the first match. A null argument yields false.
     */
    public boolean hasStatus(String status)
    {
        for(Iterator iterator = stati.iterator(); iterator.hasNext();)
        {
            String existingStatus = (String)iterator.next();
            // Matching ignores case, but removeStatus relies on List.remove, which matches
            // exactly, so hasStatus("offen") can be true while removeStatus("offen") leaves a
            // stored "Offen" in place.
            if(existingStatus.equalsIgnoreCase(status))
                return true;
        }

        return false;
    }

    /**
     * Case-insensitive lookup, with the same difference from removeVorlage as between hasStatus
     * and removeStatus.
     */
    public boolean hasVorlage(String vorlageName)
    {
        for(Iterator iterator = vorlagen.iterator(); iterator.hasNext();)
        {
            String v = (String)iterator.next();
            if(v.equalsIgnoreCase(vorlageName))
                return true;
        }

        return false;
    }

    /**
     * Case-insensitive lookup, with the same difference from removeMerkmal.
     */
    public boolean hasMerkmal(String merkmalKey)
    {
        for(Iterator iterator = merkmale.iterator(); iterator.hasNext();)
        {
            String m = (String)iterator.next();
            if(m.equalsIgnoreCase(merkmalKey))
                return true;
        }

        return false;
    }

    /**
     * Removes only the first exact match. Duplicates can exist because addStatus does not check
     * for them.
     */
    public void removeStatus(String status)
    {
        stati.remove(status);
    }

    /**
     * Appends without a duplicate check.
     */
    public void addStatus(String status)
    {
        stati.add(status);
    }

    public void removeVorlage(String vorlageName)
    {
        vorlagen.remove(vorlageName);
    }

    public void addVorlage(String vorlageName)
    {
        vorlagen.add(vorlageName);
    }

    public void removeMerkmal(String merkmalKey)
    {
        merkmale.remove(merkmalKey);
    }

    public void addMerkmal(String merkmalKey)
    {
        merkmale.add(merkmalKey);
    }

    /**
     * Any case of "J" counts as standard. Every other value, including the "N" default, counts as
     * not standard.
     */
    public boolean isStandard()
    {
        return standart.equalsIgnoreCase("J");
    }

    public String getBezeichnung()
    {
        return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung)
    {
        this.bezeichnung = bezeichnung;
    }

    public String getStandart()
    {
        return standart;
    }

    /**
     * Accepts any string; isStandard only recognises "J" in any case.
     */
    public void setStandart(String standart)
    {
        this.standart = standart;
    }

    /**
     * The getters for the three lists return the live lists, so edits through them change this
     * DTO.
     */
    public List<String> getMerkmale()
    {
        return merkmale;
    }

    /**
     * Replaces the list reference; the elements must be Strings for the join and has methods to
     * work.
     */
    public void setMerkmale(List merkmale)
    {
        this.merkmale = merkmale;
    }

    public List<String> getStati()
    {
        return stati;
    }

    public void setStati(List stati)
    {
        this.stati = stati;
    }

    public String getStatiInitial()
    {
        return statiInitial;
    }

    public void setStatiInitial(String statiInitial)
    {
        this.statiInitial = statiInitial;
    }

    public String getVorlageInitial()
    {
        return vorlageInitial;
    }

    public void setVorlageInitial(String vorlageInitial)
    {
        this.vorlageInitial = vorlageInitial;
    }

    public List<String> getVorlagen()
    {
        return vorlagen;
    }

    public void setVorlagen(List vorlagen)
    {
        this.vorlagen = vorlagen;
    }

    public String getEmailInitial()
    {
        return emailInitial;
    }

    public void setEmailInitial(String emailInitial)
    {
        this.emailInitial = emailInitial;
    }

    public String getRechnungsart()
    {
        return rechnungsart;
    }

    public void setRechnungsart(String rechnungsart)
    {
        this.rechnungsart = rechnungsart;
    }

    private String bezeichnung;
    /**
     * Holds "J" or "N" rather than a boolean; isStandard interprets it.
     */
    private String standart;
    private List stati;
    private String statiInitial;
    private List vorlagen;
    private String vorlageInitial;
    private List merkmale;
    private String emailInitial;
    private String rechnungsart;
}
