package dordeto.customer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import dordeto.TestApp;
import dordeto.dto.AusgempDao;
import dordeto.dto.KundeDto;

/** Job 1: two customers with address, country and bank account; edited, searched, one deleted. */
class CustomerJobTest {

    @Test
    void customersAreAddedEditedSearchedAndDeleted() throws Exception {
        CustomerFixture f = new CustomerFixture();
        // an empty name is refused with the name's caption and nothing is stored
        CustomerDialog empty = CustomerFixture.clickFor(TestApp.field(f.panel, "addButton"), CustomerDialog.class);
        // Saving with an empty name shows a message containing text 536. The dialog stays open.
        f.save(empty);
        assertTrue(TestApp.lastMessage().contains(f.app.translateId(536)), TestApp.lastMessage());
        assertTrue(empty.isVisible());
        assertEquals(0, f.app.getDatabase().getCustomers().getKunden().size());
        TestApp.edt(() -> {
            // Disposed on the event thread so the dialog goes away before the next steps.
            empty.dispose();
            return null;
        });

        // The IBAN is entered with spaces.
        KundeDto max = f.add("Max Müller", "Hauptstr. 1", "10115", "Berlin", "Deutschland", "DE02 1203 0000 0000 2020 51");
        KundeDto erika = f.add("Erika Muster", "Ring 2", "1010", "Wien", "Österreich", "AT611904300234573201");
        assertEquals("Deutschland", max.getLand());
        assertEquals("Österreich", erika.getLand());
        // the account holder follows the recipient name, umlauts replaced
        assertEquals("Max Mueller", max.getBankInhaber());
        // the IBAN loses its spaces when the field is left
        assertEquals("DE02120300000000202051", max.getBankIBAN());
        // Each new customer gets a non-empty number of its own.
        assertTrue(!max.getKundennr().isEmpty() && !max.getKundennr().equals(erika.getKundennr()));
        JTable table = f.panel.customerTable;
        assertEquals(2, table.getRowCount());

        // edit: select the row, the edit button opens the dialog with the customer
        f.select(max);
        CustomerDialog edit = CustomerFixture.clickFor(TestApp.field(f.panel, "editButton"), CustomerDialog.class);
        TestApp.edt(() -> {
            CustomerFixture.text(TestApp.field(edit, "addressPanel"), "cityField", "Potsdam");
            return null;
        });
        f.save(edit);
        // The returned KundeDto is the object the dialog edits, so it shows the change.
        assertEquals("Potsdam", max.getOrt());
        // Editing replaces nothing and adds no customer.
        assertEquals(2, f.app.getDatabase().getCustomers().getKunden().size());

        // search: the filter keeps the matching rows only
        TestApp.edt(() -> {
            // The filter ignores case: "potsdam" matches "Potsdam" in column 4.
            f.panel.filterField.setText("potsdam");
            return null;
        });
        assertEquals(1, table.getRowCount());
        assertEquals("Potsdam", table.getValueAt(0, 4));
        TestApp.edt(() -> {
            // An empty filter shows all rows again.
            f.panel.filterField.setText("");
            return null;
        });
        assertEquals(2, table.getRowCount());

        // delete after the confirmation
        f.select(erika);
        TestApp.edt(() -> {
            ((AbstractButton) TestApp.field(f.panel, "deleteButton")).doClick();
            return null;
        });
        assertEquals(1, table.getRowCount());
        assertNull(f.app.getDatabase().getCustomers().findByKundennr(erika.getKundennr()));
        // The remaining row is Max's.
        assertEquals(max.getKundennr(), table.getValueAt(0, 0));
        // the database holds the same
        java.util.List<?> stored = AusgempDao.loadKunden();
        assertEquals(1, stored.size());
        assertEquals("Potsdam", ((KundeDto) stored.get(0)).getOrt());
        assertEquals("Deutschland", ((KundeDto) stored.get(0)).getLand());
        assertEquals(max.getBankIBAN(), ((KundeDto) stored.get(0)).getBankIBAN());
    }
}
