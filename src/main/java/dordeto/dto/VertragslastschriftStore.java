/*
 * Keeps VertragslastschriftDto entries loaded through CountryRepository.loadContracts, re-sorted
 * with VertragslastschriftComparator after load, add and update. Each change is written to the
 * database. Inserts and updates go through CountryRepository, and deletes through a direct
 * statement on VERTRAGSLAST keyed by ID_H2.
 */
package dordeto.dto;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.database.Database;

public final class VertragslastschriftStore {

    
    Controller appContext;
    
    private List lastschriften;

    public VertragslastschriftStore(Controller appContext) {
        this.appContext = appContext;

        InvoiceHtmlBuilder.logMessage("DATA045 Loading...");
        this.lastschriften = CountryRepository.loadContracts();
        
        this.sortLastschriften();
    }

    public final void add(VertragslastschriftDto vertrag) {
        this.lastschriften.add(vertrag);
        CountryRepository.insertContract(vertrag);
        this.sortLastschriften();
    }

    /**
     * Does not change list membership; it only writes through CountryRepository.updateContract and
     * re-sorts, in case Nummer changed.
     */
    public final void update(VertragslastschriftDto vertrag) {
        CountryRepository.updateContract(vertrag);
        this.sortLastschriften();
    }
    
    public final void delete(VertragslastschriftDto vertrag) {
        // The list entry is removed first, and this is not undone when the SQL delete fails; the
        // error is only logged and printed.
        this.lastschriften.remove(vertrag);

        try {
            PreparedStatement statement = Database.getConnection().prepareStatement("DELETE FROM VERTRAGSLAST WHERE ID_H2=?");
            statement.setInt(1, vertrag.getIdLatschrift());
            statement.executeUpdate();
        } catch (SQLException ex) {
            InvoiceHtmlBuilder.logMessage("Error in deleteInDb: " + ex);
            System.out.println("Error in deleteInDb: " + ex);
        }
    
    }

    /**
     * @return the lastschriften
     */
    public final List<VertragslastschriftDto> getLastschriften() {
        return lastschriften;
    }

    public final void sortLastschriften() {
        Collections.sort(this.lastschriften, new VertragslastschriftComparator(this));
    }
}
