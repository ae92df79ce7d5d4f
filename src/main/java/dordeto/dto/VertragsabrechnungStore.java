/*
 * Keeps VertragsabrechnungDto entries loaded through KundenlandDao, re-sorted with
 * VertragsabrechnungComparator after load, add and update. Each change is written to the database.
 * Inserts and updates go through KundenlandDao, and deletes through a direct statement on
 * VERTRAGSABR keyed by ID_H2.
 */
package dordeto.dto;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.database.Database;

public final class VertragsabrechnungStore {
    
    Controller appContext;
    
    private List abrechnungen;

    public VertragsabrechnungStore(Controller appContext) {
        this.appContext = appContext;

        InvoiceHtmlBuilder.logMessage("DATA044 Loading...");
        this.abrechnungen = KundenlandDao.loadVertragsabrechnungen();
        
        this.sortAbrechnungen();
    }

    public final void add(VertragsabrechnungDto abrueberw) {
        this.abrechnungen.add(abrueberw);
        KundenlandDao.insertVertragsabr(abrueberw);
        this.sortAbrechnungen();
    }

    /**
     * Does not change list membership; it only writes the row and re-sorts, in case Nummer
     * changed.
     */
    public final void update(VertragsabrechnungDto abrueberw) {
        KundenlandDao.updateVertragsabr(abrueberw);
        this.sortAbrechnungen();
    }
    
    public final void delete(VertragsabrechnungDto abrueberw) {
        // The list entry is removed first, and this is not undone when the SQL delete fails; the
        // error is only logged and printed.
        this.abrechnungen.remove(abrueberw);

        try {
            PreparedStatement statement = Database.getConnection().prepareStatement("DELETE FROM VERTRAGSABR WHERE ID_H2=?");
            statement.setInt(1, abrueberw.getIdAbrechnung());
            statement.executeUpdate();
        } catch (SQLException ex) {
            InvoiceHtmlBuilder.logMessage("Error in deleteInDb: " + ex);
            System.out.println("Error in deleteInDb: " + ex);
        }
    
    }

    /**
     * @return the abrechnungen
     */
    public final List<VertragsabrechnungDto> getAbrechnungen() {
        return abrechnungen;
    }

    public final void sortAbrechnungen() {
        Collections.sort(this.abrechnungen, new VertragsabrechnungComparator(this));
    }
}
