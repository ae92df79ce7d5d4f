/*
 * Holds the positions (RechnungspositionDto) loaded from AusgabenKontoStore and mirrors changes to
 * the DICTRPOS table. add inserts through the store, while update and remove run SQL on
 * Database.getConnection(). After loading, and after add and update, the list is resorted with
 * RechnungspositionComparator under the current settings. SQL errors are logged and printed but
 * not rethrown, so the list and the table can differ after a failure.
 */
package dordeto.dto;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.database.Database;

public final class RechnungspositionRepository
{

    public RechnungspositionRepository(Controller application)
    {
        context = application;
        InvoiceHtmlBuilder.logMessage("DATA002 Loading...");
        positions =  AusgabenKontoStore.loadDictRpos();
        sortPositions();
    }

    public final void add(RechnungspositionDto rechnungsbezeichnung)
    {
        // The item joins the list before the store insert runs, and the list is resorted
        // afterwards.
        positions.add(rechnungsbezeichnung);
        AusgabenKontoStore.insertDictRpos(rechnungsbezeichnung);
        sortPositions();
    }

    /**
     * The list itself is not touched here; it reflects the update only if rd is an object already
     * held in positions. The row is matched by ID_H2 = rd.getId(), and preis, faktor and summe are
     * stored as their toString text.
     */
    public final void update(RechnungspositionDto rd)
    {
        try
        {
            Connection conn = Database.getConnection();
            PreparedStatement statement = conn.prepareStatement("UPDATE DICTRPOS SET name=?,kennung=?,preis=?,einheit=?,faktor=?,summe=? WHERE ID_H2=?");
            statement.setString(1, rd.getName());
            statement.setString(2, rd.getKennung());
            statement.setString(3, rd.getPreis().toString());
            statement.setString(4, rd.getEinheit());
            statement.setString(5, rd.getFaktor().toString());
            statement.setString(6, rd.getSumme().toString());
            statement.setInt(7, rd.getId());
            statement.executeUpdate();
        }
        catch (SQLException e)
        {
            InvoiceHtmlBuilder.logMessage("Error in insertInDb: " + e);
            System.out.println("Error in insertInDb: " + e);
        }
        sortPositions();
    }

    public final void remove(RechnungspositionDto rechnungsbezeichnung)
    {
        // Removal uses equals and happens before the DELETE, so the item is gone from the list
        // even if the database call fails. No resort is needed, since removing an element keeps
        // the remaining order.
        positions.remove(rechnungsbezeichnung);

		try
        {
            Connection conn = Database.getConnection();
            PreparedStatement statement = conn.prepareStatement("DELETE FROM DICTRPOS WHERE ID_H2=?");
            statement.setInt(1, rechnungsbezeichnung.getId());
            statement.executeUpdate();
        }
        catch (SQLException e)
        {
            InvoiceHtmlBuilder.logMessage("Error in deleteInDb: " + e);
            System.out.println("Error in deleteInDb: " + e);
        }
    }

    public final RechnungspositionDto findByKennung(String kennung)
    {
        for(Iterator iterator = positions.iterator(); iterator.hasNext();)
        {
            RechnungspositionDto rechnungspositionDto;
            // The null check is on name, not kennung: entries with a null name are skipped, and
            // the first entry whose kennung equals the argument exactly is returned.
            if((rechnungspositionDto = (RechnungspositionDto)iterator.next()).getName() != null && rechnungspositionDto.getKennung().equals(kennung))
                return rechnungspositionDto;
        }
        return null;
    }

    //
    //Suche nach Positionen - Filter
    public final List<RechnungspositionDto> search(String suchbegriff)
    {
        // Builds the text "KENNUNG#NAME#preis" for each position and keeps those containing the
        // upper-cased search term. For example, kennung "a1", name "Stunde" and preis "50.00" give
        // "A1#STUNDE#50.00", which "stun" matches. preis is not upper-cased, a term containing "#"
        // can match across fields, and an empty term returns every position.
        List arraylist = new ArrayList();
        for(Iterator iterator = positions.iterator(); iterator.hasNext();)
        {
            RechnungspositionDto rechnungspositionDto = (RechnungspositionDto)iterator.next();
            String s = rechnungspositionDto.getKennung().toUpperCase() + "#" + rechnungspositionDto.getName().toUpperCase() + "#" + rechnungspositionDto.getPreis().toString();
            if(s.contains(suchbegriff.toUpperCase()))
                arraylist.add(rechnungspositionDto);
        }
        return arraylist;
    }

    public final List<RechnungspositionDto> getPositions()
    {
        return positions;
    }

    /**
     * Sorts the shared list in place with the settings in force at the time of the call.
     */
    public final void sortPositions()
    {
        Collections.sort(positions, new RechnungspositionComparator(this));
    }

    private List positions;
    Controller context;
}
