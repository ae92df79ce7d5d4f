/*
 * Exercises the invoice overview's view, edit, copy-as-template and delete actions through
 * InvoiceKit. kit.saved creates and saves an invoice, fromDb reads stored invoices by number, and
 * useAsTemplate runs the template dialog with a callback that selects its options. Invoice numbers
 * count up by one, so each copy's number is predicted as the source number plus an offset. The
 * tests also cover refusals without a selection, a declined delete, status and date storage under
 * English with another date format, payment references, and conversion to a document whose type
 * was removed.
 */
package dordeto.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import dordeto.InvoiceHtmlBuilder;
import dordeto.TestApp;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.ui.InvoiceHelper;

/** Job 2: edit, copy and delete an invoice from the invoice overview. */
class InvoiceEditCopyDeleteTest {

    @Test
    void anInvoiceIsEditedCopiedAndDeletedFromTheOverview() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        kit.customer("K100", "Muster GmbH");
        // One position at 100,00 × 1 gives a net amount of 100,00.
        InvoicePanel first = kit.saved("Muster GmbH", "Beratung", "Std.", "100,00", "1");
        String nr = first.getInvoice().getRechnungsNummer();
        JTabbedPane tabs = TestApp.field(kit.tabs, "tabs");
        // Closing the saved invoice's tab makes viewing from the overview open a new panel, which
        // assertNotSame confirms.
        InvoiceKit.edt(kit.tabs::closeSelected);
        assertEquals(1, tabs.getTabCount());

        // edit: open from the overview, switch to the input fields, change and save
        kit.select(nr);
        InvoiceKit.click(kit.overview, "viewButton");
        InvoicePanel panel = kit.selected();
        assertNotSame(first, panel);
        InvoiceKit.click(panel, "zoomButton");
        RechnungEditPanel edit = InvoiceKit.editor(panel);
        JTextField name2 = TestApp.field(edit, "kundeName2Field");
        InvoiceKit.edt(() -> name2.setText("z. Hd. Frau Muster"));
        InvoiceKit.addPosition(edit, "Material", "Stück", "10,00", "2");
        assertTrue(panel.isSaveEnabled());
        InvoiceKit.click(panel, "saveButton");
        RechnungDto edited = InvoiceKit.fromDb(nr);
        assertEquals("z. Hd. Frau Muster", edited.getKundenName2());
        assertEquals(2, edited.getRechnungsPositionen().size());
        // 100,00 + 2 × 10,00 = 120,00 net, and 120,00 × 1,19 = 142,80 gross.
        assertEquals("120,00", edited.getBetragNetto().toString());
        assertEquals("142,80", edited.getBetragBrutto().toString());
        // Still one stored invoice, because editing saved over the invoice instead of adding a new
        // one.
        assertEquals(1, InvoiceKit.fromDb().size());

        // copy: the template dialog makes a new invoice with the next number
        kit.select(nr);
        // An empty callback accepts the template dialog's defaults, which create an invoice copy.
        InvoiceKit.useAsTemplate(kit.overview, dialog -> { });
        String copyNr = String.valueOf(Integer.parseInt(nr) + 1);
        RechnungDto copied = InvoiceKit.fromDb(copyNr);
        assertEquals("Muster GmbH", copied.getKundenName1());
        assertEquals(2, copied.getRechnungsPositionen().size());
        assertEquals("142,80", copied.getBetragBrutto().toString());
        // The copy's internal note names the invoice it came from.
        assertTrue(copied.getRechnungsInternenotiz().contains(nr), copied.getRechnungsInternenotiz());
        assertEquals(2, kit.overview.getTable().getRowCount());

        // delete the original, whose tab is open: the tab closes, the copy keeps its positions
        kit.select(nr);
        InvoiceKit.click(kit.overview, "deleteButton");
        // The delete message contains the invoice number; TestApp.answer is left at its yes reply
        // here, so the deletion goes ahead.
        assertTrue(TestApp.lastMessage().contains(nr), TestApp.lastMessage());
        assertNull(InvoiceKit.fromDb(nr));
        assertEquals(1, InvoiceKit.fromDb().size());
        // The copy's positions survive deleting the original.
        assertEquals(2, InvoiceKit.fromDb(copyNr).getRechnungsPositionen().size());
        assertEquals(1, kit.overview.getTable().getRowCount());
        // The original's open tab was closed by the delete, leaving one tab.
        assertEquals(1, tabs.getTabCount());
    }

    @Test
    void deleteAndCopyWithoutASelectionAndADeclinedDeleteChangeNothing() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        kit.customer("K100", "Muster GmbH");
        String nr = kit.saved("Muster GmbH", "Beratung", "Std.", "100,00", "1").getInvoice().getRechnungsNummer();
        InvoiceKit.edt(() -> kit.overview.getTable().clearSelection());

        InvoiceKit.click(kit.overview, "deleteButton");
        // Delete with no selected row answers with text 375, and copy answers with text 407.
        assertEquals(kit.app.translateId(375), TestApp.lastMessage());
        InvoiceKit.click(kit.overview, "copyButton");
        assertEquals(kit.app.translateId(407), TestApp.lastMessage());

        kit.select(nr);
        // NO_OPTION declines the delete; the answer is reset to YES_OPTION at once because it is
        // shared static state.
        TestApp.answer = javax.swing.JOptionPane.NO_OPTION;
        InvoiceKit.click(kit.overview, "deleteButton");
        TestApp.answer = javax.swing.JOptionPane.YES_OPTION;
        assertFalse(InvoiceKit.fromDb().isEmpty());
        assertEquals(1, kit.overview.getTable().getRowCount());
    }

    @Test
    void aCopyStoresItsStatusAndDatesAsTheEditorDoesWhateverTheLanguageAndDateFormat() throws Exception {
        // English texts with a yyyy-MM-dd date format check that stored values do not depend on
        // the display language or format.
        InvoiceKit kit = new InvoiceKit("en");
        kit.app.setDateFormat("yyyy-MM-dd");
        kit.customer("K100", "Muster GmbH");
        String nr = kit.saved("Muster GmbH", "Beratung", "Std.", "100,00", "1").getInvoice().getRechnungsNummer();
        String open = String.valueOf(Integer.parseInt(nr) + 1);
        String paid = String.valueOf(Integer.parseInt(nr) + 2);

        kit.select(nr);
        InvoiceKit.useAsTemplate(kit.overview, dialog -> { });
        kit.select(nr);
        // The second copy is marked as paid and receives number nr + 2.
        InvoiceKit.useAsTemplate(kit.overview, dialog -> InvoiceKit.pick(dialog, "paidRadio"));
        kit.select(nr);
        InvoiceKit.useAsTemplate(kit.overview, dialog -> {
            // The third copy becomes a document rather than an invoice, so it uses no invoice
            // number; nr + 3 is left for the invoice made from it below.
            InvoiceKit.pick(dialog, "newDocumentRadio");
            ((javax.swing.JComboBox<?>) TestApp.field(dialog, "templateBox")).setSelectedIndex(0);
        });
        assertEquals(InvoiceHtmlBuilder.getTodayString(), kit.app.getDatabase().getDokumentService().getDokumente().get(0).getDatum());
        // and that document back into an invoice, from the documents tab
        dordeto.dokument.ui.DocumentListPanel documents = kit.frame.getSecondTab().getOverviewTab();
        javax.swing.JTable docTable = TestApp.field(documents, "table");
        InvoiceKit.edt(() -> docTable.setRowSelectionInterval(0, 0));
        InvoiceKit.useAsTemplate(documents, dialog -> {
            InvoiceKit.pick(dialog, "newInvoiceRadio");
            // takeDateRadio makes the new invoice, number nr + 3, carry today's date.
            InvoiceKit.pick(dialog, "takeDateRadio");
        });
        assertEquals(InvoiceHtmlBuilder.getTodayString(), InvoiceKit.fromDb(String.valueOf(Integer.parseInt(nr) + 3)).getRechnungsDatum());

        // The default copy is due 14 days after today.
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 14);
        // The status is stored as "offen" even with English texts, while the overview shows it
        // translated as "open" in column 4.
        assertEquals("offen", InvoiceKit.fromDb(open).getRechnungsZahlungsstatus());
        assertEquals(InvoiceHelper.formatDate(due.getTime()), InvoiceKit.fromDb(open).getRechnungsZahlenBis());
        assertEquals(InvoiceHtmlBuilder.getTodayString(), InvoiceKit.fromDb(paid).getRechnungsBezahltam());
        kit.select(open);
        int row = kit.overview.getTable().getSelectedRow();
        assertEquals("open", kit.overview.getTable().getValueAt(row, 4));
        kit.select(paid);
        row = kit.overview.getTable().getSelectedRow();
        // The overview's date column shows the paid date in the yyyy-MM-dd format set above.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), kit.overview.getTable().getValueAt(row, 2));
    }

    @Test
    void aCopyTakesThePaymentReferenceOfItsDesignationLikeANewInvoice() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        RechnungsbezeichnungDto designation = kit.app.getDatabase().getKundeService().findByBezeichnung("Rechnung");
        // In the payment reference "RE &1", &1 is filled with the invoice number, so the reference
        // for invoice 5 reads "RE 5".
        designation.setVerwendungszweck("RE &1");
        kit.app.getDatabase().getKundeService().save();
        kit.customer("K100", "Muster GmbH");
        String nr = kit.saved("Muster GmbH", "Beratung", "Std.", "100,00", "1").getInvoice().getRechnungsNummer();
        assertEquals("RE " + nr, InvoiceKit.fromDb(nr).getVerwendungszweck());

        kit.select(nr);
        InvoiceKit.useAsTemplate(kit.overview, dialog -> { });
        String copyNr = String.valueOf(Integer.parseInt(nr) + 1);
        // The copy fills the pattern with its own number, not the number of the invoice it was
        // copied from.
        assertEquals("RE " + copyNr, InvoiceKit.fromDb(copyNr).getVerwendungszweck());
    }

    @Test
    void anInvoiceBecomesADocumentOfTheReminderEntryEvenWithoutThatDocumentType() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        // The document type named by text 387 is removed before any invoice exists.
        kit.app.getDatabase().getRechnungTextService().removeDokumentTyp(
                kit.app.getDatabase().getRechnungTextService().findByBezeichnung(kit.app.translateId(387)));
        kit.customer("K100", "Muster GmbH");
        String nr = kit.saved("Muster GmbH", "Beratung", "Std.", "100,00", "1").getInvoice().getRechnungsNummer();

        kit.select(nr);
        InvoiceKit.useAsTemplate(kit.overview, dialog -> InvoiceKit.pick(dialog, "newDocumentRadio"));
        assertEquals(1, kit.app.getDatabase().getDokumentService().getDokumente().size());
        // The new document still gets text 387 as its document type.
        assertEquals(kit.app.translateId(387), kit.app.getDatabase().getDokumentService().getDokumente().get(0).getDocArt());
    }
}
