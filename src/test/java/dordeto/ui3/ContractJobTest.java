/*
 * Creates a contract through the dialog, checks what it stored, then edits it to end it with a
 * date and reason. The reloaded contract must keep its number and positions while carrying the
 * cancellation and the new type.
 */
package dordeto.ui3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import dordeto.TestApp;
import dordeto.dto.FooterRepository;
import dordeto.dto.KundeDto;
import dordeto.dto.VertragDto;
import dordeto.ui.InvoiceHelper;

/** Job 1: a contract with positions, type, start and interval; edited and ended with a reason. */
class ContractJobTest {

    @Test
    void contractIsCreatedEditedAndEndedWithAReason() throws Exception {
        ContractFixture f = new ContractFixture();
        KundeDto k = f.customer("K900", "Erika Muster", "DE02120300000000202051", "erika@example.org");
        VertragDto v = f.newContract(k, "Wartung", ContractFixture.position("Wartung", 100), ContractFixture.position("Hosting", 25));

        assertEquals("Wartung", v.getVertragsart());
        assertEquals(2, v.getPositionen().size());
        // Unit 2 and count "1" are the values the fixture entered.
        assertEquals(2, v.getDauerEinheit());
        assertEquals("1", v.getDauerAnz());
        // The IBAN is taken over from the customer.
        assertEquals("DE02120300000000202051", v.getKundenIban());
        // billed in advance (the default): the first billing date is the start date
        assertEquals(v.getDtBeginn(), v.getDtNext());
        ContractPanel2 list = f.tab.getContractPanel();
        JTable table = list.table;
        assertEquals(1, table.getRowCount());

        // edit: select the row, the edit button opens the dialog; end the contract with a reason
        TestApp.edt(() -> {
            // The row must be selected for the edit button to open that contract.
            table.setRowSelectionInterval(0, 0);
            return null;
        });
        VertragDialog dialog = ContractFixture.clickFor(TestApp.field(list, "editButton"), VertragDialog.class);
        TestApp.edt(() -> {
            ContractPanel data = TestApp.field(dialog, "dataPanel");
            ((JCheckBox) TestApp.field(data, "cancelCheck")).setSelected(true);
            ContractFixture.text(data, "cancelDateField", "31.12.2030");
            ContractFixture.comboText(data, "cancelReasonCombo", "Umzug");
            ContractFixture.comboText(data, "typeCombo", "Service");
            ((AbstractButton) TestApp.field(dialog, "saveButton")).doClick();
            return null;
        });

        List<VertragDto> stored = FooterRepository.loadContracts();
        assertEquals(1, stored.size());
        VertragDto s = stored.get(0);
        assertEquals(v.getNummer(), s.getNummer());
        assertTrue(s.isKuendVormerken());
        // The stored date is parsed and formatted again, so only its date matters, not how it is
        // stored.
        assertEquals("31.12.2030", InvoiceHelper.formatDate(InvoiceHelper.parseDate(s.getDtKuendZum())));
        assertEquals("Umzug", s.getKuendGrund());
        assertEquals("Service", s.getVertragsart());
        assertEquals(2, s.getPositionen().size());
        // Editing leaves the table at one row; no second contract was created.
        assertEquals(1, table.getRowCount());
    }
}
