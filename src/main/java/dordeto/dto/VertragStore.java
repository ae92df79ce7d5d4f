/*
 * Keeps VertragDto contracts in a list loaded via FooterRepository.loadContracts and sorted with
 * VertragComparator. Each change goes to the database: add inserts and appends, delete removes
 * from the list and the table, and update only writes. add and update re-sort afterwards so the
 * list follows the current sort settings, while updateWithoutSort only writes.
 */
package dordeto.dto;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.database.Database;

public final class VertragStore {

    Controller appContext;
    
    private List vertraege;

    // Parameter appContext nur fuer SortierEinstellungen erforderlich
    public VertragStore(Controller appContext) {
        this.appContext = appContext;

        InvoiceHtmlBuilder.logMessage("DATA040 Loading...");
        this.vertraege = FooterRepository.loadContracts();
        
        this.sortVertraege();
    }

    public final void add(VertragDto vertrag) {
        this.vertraege.add(vertrag);
        FooterRepository.insertContract(vertrag);
        this.sortVertraege();
    }

    /**
     * Does not change list membership; it writes through FooterRepository.updateContract, then
     * re-sorts, since edited fields may move the entry.
     */
    public final void update(VertragDto vertrag) {
        FooterRepository.updateContract(vertrag);
        this.sortVertraege();
    }
    
    public final void updateWithoutSort(VertragDto vertrag, boolean sort) {
        FooterRepository.updateContract(vertrag);
    }

    public final void delete(VertragDto vertrag) {
        // The list entry is removed before the SQL delete, so it stays removed even if the
        // statement fails; failures are only logged and printed.
        this.vertraege.remove(vertrag);

        try {
            PreparedStatement statement = Database.getConnection().prepareStatement("DELETE FROM VERTAEGE WHERE ID_H2=?");
            statement.setInt(1, vertrag.getIdVertrag());
            statement.executeUpdate();
            // Runs only after the contract row delete succeeds, since an SQLException from that
            // statement skips it.
            KundeDao.deleteVertragspos(vertrag.getIdVertrag());
        } catch (SQLException ex) {
            InvoiceHtmlBuilder.logMessage("Error in deleteInDb: " + ex);
            System.out.println("Error in deleteInDb: " + ex);
        }
    
    }

    /**
     * @return the vertraege
     */
    public final List<VertragDto> getVertraege() {
        return vertraege;
    }

    public final void sortVertraege() {
        Collections.sort(this.vertraege, new VertragComparator(this));
    }
}
