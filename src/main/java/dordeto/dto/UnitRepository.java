/*
 * Holds the list of EinheitDto units, loaded from the XML store DATA035 at construction, with an
 * empty list when the file is missing. addUnit and removeUnit change only memory: the list is
 * persisted, sorted by unit name, only when saveUnits runs. ensureUnit adds and saves a missing
 * name in one step. The static methods write, read and delete invoice positions in RECHNUNGENPOS;
 * InvoiceRepository uses them to migrate positions and attach them to invoices by IDRechnung. SQL
 * failures are logged and printed, not thrown.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.database.Database;

/**
 * Alle Einheiten
 */
public class UnitRepository
{

    /**
     * The live list returned by getUnits. It is unsorted until the first saveUnits call.
     */
    private List units;
    Controller context;

    public UnitRepository(Controller pContext)
    {
        context = pContext;
        InvoiceHtmlBuilder.logMessage("DATA035 loading...");
        try
        {
            // A missing DATA035 file falls back to an empty list below, so the repository is
            // always usable.
            units = (List) XmlPersistence.loadXml("DATA035");
        } catch (FileNotFoundException e)
        {
            units = new ArrayList();
        }
    }

    public final void saveUnits()
    {
        // Sorting happens in place on the shared list, so getUnits returns name order after any
        // save.
        Collections.sort(units, new UnitComparator(this));
        XmlPersistence.saveXml("DATA035", units);
    }

    public final void addUnit(final EinheitDto pDarlehen)
    {
        units.add(pDarlehen);
    }

    public final void removeUnit(final EinheitDto pDarlehen)
    {
        units.remove(pDarlehen);
    }

    /**
     * Exact, case-sensitive match on the unit name. Units with a null name are skipped, and the
     * first match wins.
     */
    public final EinheitDto findUnit(final String pName)
    {
        for (final Object unit : units)
        {
            EinheitDto d = (EinheitDto) unit;
            if (d.getEinheit() != null && d.getEinheit().equals(pName))
            {
                return d;
            }
        }
        return null;
    }

    public final List<EinheitDto> getUnits()
    {
        return units;
    }

    public final void ensureUnit(final String pUnitName)
    {
        // Empty names are ignored. A null name throws a NullPointerException at isEmpty.
        if (pUnitName.isEmpty())
        {
            return;
        }
        EinheitDto found = findUnit(pUnitName);
        if (found == null) // does not exist yet
        {
            EinheitDto newUnit = new EinheitDto();
            newUnit.setEinheit(pUnitName);
            addUnit(newUnit);
            // The new unit is written to DATA035 at once, unlike a plain addUnit.
            saveUnits();
        }
    }

    /**
     * Expects idRechnung to be set already, as insertInvoiceRow does. Amounts are stored as text
     * through toString.
     */
    public static void insertPosition(RechnungspositionDto rDto)
    {
        try
        {
            final PreparedStatement pstmt = Database.getConnection().prepareStatement("INSERT INTO RECHNUNGENPOS (IDRechnung,name,kennung,preis,einheit,faktor,summe) values (?,?,?,?,?,?,?)");

            pstmt.setInt(1, rDto.getIdRechnung());
            pstmt.setString(2, rDto.getName());
            pstmt.setString(3, rDto.getKennung());
            pstmt.setString(4, rDto.getPreis().toString());
            pstmt.setString(5, rDto.getEinheit());
            pstmt.setString(6, rDto.getFaktor().toString());
            pstmt.setString(7, rDto.getSumme().toString());

            pstmt.executeUpdate();

        } catch (final SQLException ex)
        {
            String s = "Error in insertInDb: " + ex;
            InvoiceHtmlBuilder.logMessage(s);
            System.out.println(s);
        }
    }

    public static List loadPositions()
    {
        List result = new ArrayList();

        try
        {

            final Statement st = Database.getConnection().createStatement();

            // No ORDER BY is used, so positions come back in the database's row order.
            ResultSet rs = st.executeQuery("SELECT "
                    + "IDRechnung,"
                    + "name,"
                    + "kennung,"
                    + "preis,"
                    + "einheit,"
                    + "faktor,"
                    + "summe FROM RECHNUNGENPOS");
            while (rs.next())
            {
                RechnungspositionDto rDto = new RechnungspositionDto();


                // IDRechnung is read so that queryInvoices can attach each position to its
                // invoice.
                rDto.setIdRechnung(rs.getInt(1));
                rDto.setName(rs.getString(2));
                rDto.setKennung(rs.getString(3));
                rDto.setPreis(TmBetrag.parseDbToTmbetrag_OhneException(rs.getString(4)));
                rDto.setEinheit(rs.getString(5));
                rDto.setFaktor(TmBetrag.parseDbToTmbetrag_OhneException(rs.getString(6)));
                rDto.setSumme(TmBetrag.parseDbToTmbetrag_OhneException(rs.getString(7)));

                result.add(rDto);
            }

        } catch (SQLException ex)
        {
            // Positions read before a failure stay in result.
            String s = "Error in selectFromDb: " + ex + " tabNummer: " + "RECHNUNGENPOS";
            InvoiceHtmlBuilder.logMessage(s);
            System.out.println(s);
        }

        return result;
    }

    public static void deletePositionsOfInvoice(int idRechnung)
    {
        try
        {
            // Removes all positions of one invoice. Matching zero rows is not an error.
            final PreparedStatement pstmt = Database.getConnection().prepareStatement("DELETE FROM RECHNUNGENPOS WHERE IDRechnung=?");
            pstmt.setInt(1, idRechnung);
            pstmt.executeUpdate();

        } catch (SQLException ex)
        {
            String s = "Error in deleteInDb: " + ex;
            InvoiceHtmlBuilder.logMessage(s);
            System.out.println(s);
        }
    }

}
