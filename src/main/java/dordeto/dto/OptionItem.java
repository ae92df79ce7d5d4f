/*
 * A plain value object for one selectable option: an id, a display label, a short name, a
 * description and a sort position. toString returns the label, and the id can be set from text.
 */
package dordeto.dto;

import dordeto.util.Helpers;

public final class OptionItem
{
    /**
     * All fields default to 0 or empty text, so an item made with the no-argument constructor
     * never returns null from its getters unless a setter stores null.
     */
    private int sortOrder = 0;
    
    private int id = 0;
    private String label = ""; 
    private String shortName = "";
    private String description = "";
    
    public OptionItem()
    {        
    }
    
    /**
     * The arguments are stored as given, so null values from the caller are kept.
     */
    public OptionItem(int id, String label, String shortname, String description)
    {
        this.id = id;
        this.label = label;
        this.shortName = shortname;
        this.description = description;
    }
    
    /**
     * Returns only the label, so any display that shows the item through toString shows the label.
     */
    @Override
    public String toString()
    {
        return label;
    }
    
    public int getSortOrder()
    {
        return sortOrder;
    }

    public void setSortOrder( int sort_order)
    {
        this.sortOrder = sort_order;
    }

    public int getId()
    {
        return id;
    }

    /**
     * Parses the text through Helpers.parseIntOrDefault with a fallback of 0, so text that cannot
     * be parsed gives the same id as the default.
     */
    public void setId( String id)
    {
        this.id = Helpers.parseIntOrDefault( id, 0);
    }
    
    public void setId( int id)
    {
        this.id =  id;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel( String label)
    {
        this.label = label;
    }

    public String getShortName()
    {
        return shortName;
    }

    public void setShortName( String short_name)
    {
        this.shortName = short_name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription( String description)
    {
        this.description = description;
    }     
}
