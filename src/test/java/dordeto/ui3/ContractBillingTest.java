/*
 * Checks that a due contract becomes an invoice and that a billing record links the two. One test
 * bills through the contracts tab and then follows the invoice into the invoice service, the
 * billing list and the invoices tab. The other shows that a noted cancellation without a date does
 * not stop billing.
 */
package dordeto.ui3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import dordeto.InvoiceHtmlBuilder;
import dordeto.TestApp;
import dordeto.dto.KundeDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.VertragDto;
import dordeto.dto.VertragsabrechnungDto;

/** Job 2: the contracts due are billed; the invoices carry the contract's positions and totals. */
class ContractBillingTest {

    @Test
    void dueContractIsBilledIntoAnInvoiceShownInTheInvoicesTab() throws Exception {
        ContractFixture f = new ContractFixture();
        KundeDto k = f.customer("K900", "Erika Muster", "DE02120300000000202051", "erika@example.org");
        VertragDto v = f.newContract(k, "Wartung", ContractFixture.position("Wartung", 100), ContractFixture.position("Hosting", 25));
        ContractPanel2 list = f.tab.getContractPanel();
        // Right after creation, the count label shows one billing due.
        assertEquals("1", ((JLabel) TestApp.field(list, "billingsCountLabel")).getText());

        // Bills through the dialog and waits for the message reporting one billing.
        f.bill(1);
        List<RechnungDto> invoices = f.app.getDatabase().getRechnungService().getRechnungen();
        assertEquals(1, invoices.size());
        RechnungDto r = invoices.get(0);
        assertEquals(2, r.getRechnungsPositionen().size());
        assertEquals("Wartung", ((RechnungspositionDto) r.getRechnungsPositionen().get(0)).getName());
        assertEquals("Hosting", ((RechnungspositionDto) r.getRechnungsPositionen().get(1)).getName());
        // The invoice amounts, in their stored form, equal the contract's net and gross.
        assertEquals(v.getBetragNetto(), r.getBetragNetto().getTmbetragToDb());
        assertEquals(v.getBetragBrutto(), r.getBetragBrutto().getTmbetragToDb());
        assertEquals("Erika Muster", r.getKundenName1());

        // The first billing record links the new invoice number to the contract number.
        VertragsabrechnungDto b = (VertragsabrechnungDto) f.app.getDatabase().getFileData().getAbrechnungen().get(0);
        assertEquals(r.getRechnungsNummer(), b.getRechnungsnummer());
        assertEquals(v.getNummer(), b.getVertragsnummer());
        assertEquals(1, f.tab.getBillingPanel().table.getRowCount());
        // the invoices tab lists the new invoice
        JTable overview = f.frame.getInvoiceTab().getOverview().getTable();
        assertTrue(ContractFixture.shows(overview, r.getRechnungsNummer()), "invoice not in the invoices tab");
        // the contract moved on by one month: nothing is due any more
        assertTrue(!v.getDtNext().equals(v.getDtBeginn()));
        assertEquals(0, TestApp.edt(() -> InvoiceHtmlBuilder.createBillings(f.app, false, null)).size());
    }

    @Test
    void aNotedCancellationWithoutADateStillBillsTheContract() throws Exception {
        ContractFixture f = new ContractFixture();
        KundeDto k = f.customer("K901", "Erika Muster", "DE02120300000000202051", "erika@example.org");
        VertragDto v = f.newContract(k, "Wartung", ContractFixture.position("Wartung", 100));
        // A cancellation is noted, but its date is empty.
        v.setKuendVormerken(true);
        v.setDtKuendZum("");
        // Such a contract is still due and yields one billing.
        assertEquals(1, TestApp.edt(() -> InvoiceHtmlBuilder.createBillings(f.app, false, null)).size());
    }
}
