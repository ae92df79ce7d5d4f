/*
 * Walks an offer from the documents tab through to a paid invoice, and checks that a custom
 * designation brings its own footer and payment reference into the stored invoice and its preview.
 * The first test builds up step by step in one program: a first invoice sets the numbering, and an
 * offer made with DocumentTest.newDocument is copied through the template dialog into the next
 * number. That copy is then exported as PDF, set paid and found through the overview's filter. The
 * second test adds a footer and a designation through the database services before creating an
 * invoice that uses them.
 */
package dordeto.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;
import org.junit.jupiter.api.Test;

import dordeto.InvoiceHtmlBuilder;
import dordeto.TestApp;
import dordeto.dokument.ui.DocumentListPanel;
import dordeto.dokument.ui.DocumentPanel;
import dordeto.dokument.ui.DocumentTest;
import dordeto.dokument.ui.DokumentPanel;
import dordeto.dto.DokumentDto;
import dordeto.dto.FooterDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungsbezeichnungDto;

/** Job 5: offers and other document types: an offer turned into an invoice, set paid; another designation. */
class InvoiceOfferPaidTest {

    @Test
    void anOfferBecomesAnInvoiceWhichIsThenSetPaid() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        kit.customer("K100", "Muster GmbH");
        // The first invoice's number is kept, because the copy of the offer is expected to get the
        // next one.
        String first = kit.saved("Muster GmbH", "Beratung", "Std.", "49,50", "2", "Material", "Stück", "12,50", "3")
                .getInvoice().getRechnungsNummer();

        // the offer, made under Dokumente: a new document of the type "Angebot" with two positions
        DocumentPanel offerTab = TestApp.edt(() -> DocumentTest.newDocument(kit.app, kit.frame.getSecondTab(), "Angebot", "angenommen", "Angebot kurz"));
        DokumentPanel fields = TestApp.field(offerTab, "fieldsPanel");
        // addPosition accepts any owner of an add-position button, so the same dialog steps fill
        // the document's fields panel.
        InvoiceKit.addPosition(fields, "Beratung", "Std.", "49,50", "2");
        InvoiceKit.addPosition(fields, "Material", "Stück", "12,50", "3");
        InvoiceKit.click(offerTab, "saveButton");
        List<DokumentDto> docs = kit.app.getDatabase().getDokumentService().getDokumente();
        assertEquals(1, docs.size());
        DokumentDto offer = docs.get(0);
        assertEquals("Angebot", offer.getDocArt());
        assertEquals("Muster GmbH", offer.getKundenName1());
        assertEquals(2, offer.getRechnungsPositionen().size());

        // the offer becomes an invoice: copy in the documents tab, "new invoice" is preselected
        DocumentListPanel documents = kit.frame.getSecondTab().getOverviewTab();
        JTable docTable = TestApp.field(documents, "table");
        InvoiceKit.edt(() -> docTable.setRowSelectionInterval(0, 0));
        // The template dialog's setup step only checks that "new invoice" is preselected, so the
        // copy is saved as an invoice.
        InvoiceKit.useAsTemplate(documents, dialog -> assertTrue(((JRadioButton) TestApp.field(dialog, "newInvoiceRadio")).isSelected()));
        // Invoice numbers count up by one, so the copy gets first + 1.
        String second = String.valueOf(Integer.parseInt(first) + 1);
        RechnungDto fromOffer = InvoiceKit.fromDb(second);
        assertEquals("Muster GmbH", fromOffer.getKundenName1());
        assertEquals(2, fromOffer.getRechnungsPositionen().size());
        // The positions 49,50 × 2 + 12,50 × 3 come to 136,50 net; plus 19 percent that is 162,435,
        // rounded to 162,44.
        assertEquals("162,44", fromOffer.getBetragBrutto().toString());
        assertEquals("offen", fromOffer.getRechnungsZahlungsstatus());
        assertEquals(kit.app.translateId(894), fromOffer.getRechnungsBezeichnung());
        // the list's PDF export writes it with both positions and the totals
        Path dir = Files.createTempDirectory("pdfs");
        // The export folder setting decides where the PDF button writes; the file name is
        // translated text 56, a space, the number and .pdf.
        kit.app.getSettings().setVerzRechnungenPdfExport(dir.toString());
        kit.select(second);
        SaveOptionsDialog options = InvoiceKit.opens(SaveOptionsDialog.class, () -> InvoiceKit.button(kit.overview, "pdfButton").doClick());
        InvoiceKit.edt(() -> InvoiceKit.button(options, "saveButton").doClick());
        InvoiceKit.closed(options);
        try (PDDocument doc = PDDocument.load(dir.resolve(kit.app.translateId(56) + " " + second + ".pdf").toFile())) {
            String text = new PDFTextStripper().getText(doc);
            assertTrue(text.contains("Beratung") && text.contains("Material") && text.contains("136,50") && text.contains("162,44"), text);
        }

        // set paid: open it, input view, click "bezahlt", save
        kit.select(second);
        InvoiceKit.click(kit.overview, "viewButton");
        InvoicePanel panel = kit.selected();
        // The zoom button switches the tab to the input view, which holds the payment radio
        // buttons.
        InvoiceKit.click(panel, "zoomButton");
        JRadioButton paid = TestApp.field(InvoiceKit.editor(panel), "bezahltRadio");
        InvoiceKit.edt(() -> {
            // doClick fires no mouse events, so a mouse press is dispatched first for any listener
            // that reacts to presses.
            paid.dispatchEvent(new MouseEvent(paid, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
            paid.doClick();
        });
        InvoiceKit.click(panel, "saveButton");
        RechnungDto stored = InvoiceKit.fromDb(second);
        assertEquals("bezahlt", stored.getRechnungsZahlungsstatus());
        // The paid date is today's date as InvoiceHtmlBuilder formats it, while the first invoice
        // stays open.
        assertEquals(InvoiceHtmlBuilder.getTodayString(), stored.getRechnungsBezahltam());
        assertEquals("offen", InvoiceKit.fromDb(first).getRechnungsZahlungsstatus());

        // the overview's "paid" filter shows only that one
        JComboBox<Object> status = TestApp.field(kit.overview, "statusCombo");
        // The paid filter leaves a single row, the invoice copied from the offer.
        InvoiceKit.edt(() -> status.setSelectedItem(InvoiceFilter.statusPaid));
        JTable table = kit.overview.getTable();
        assertEquals(1, table.getRowCount());
        assertEquals(second, kit.overview.tableModel.getInvoiceAt(0).getRechnungsNummer());
    }

    @Test
    void anotherDesignationBringsItsFooterAndPaymentReference() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        FooterDto footer = new FooterDto();
        footer.setName("Fuss G");
        footer.setAnz(1);
        footer.setCol1("Gutschrift zahlbar durch Verrechnung");
        footer.setCol2("");
        footer.setCol3("");
        footer.setCol4("");
        // The footer has one column with text and is not marked as the default.
        footer.setIsDefault("N");
        kit.app.getDatabase().getZahlungService().addFooter(footer);
        RechnungsbezeichnungDto credit = new RechnungsbezeichnungDto();
        credit.setBezeichnung("Gutschrift");
        credit.setFooter("Fuss G");
        // &1 in the payment reference is replaced by the invoice number, as the later check for
        // "GS " plus the number shows.
        credit.setVerwendungszweck("GS &1");
        credit.setAnzPosition(true);
        credit.setSpaltePosition("Position");
        credit.setAnzBetrag(true);
        credit.setSpalteBetrag("Betrag");
        kit.app.getDatabase().getKundeService().add(credit);
        kit.customer("K100", "Muster GmbH");

        InvoicePanel panel = kit.create();
        RechnungEditPanel edit = InvoiceKit.editor(panel);
        String nr = panel.getInvoice().getRechnungsNummer();
        JComboBox<Object> designation = TestApp.field(edit, "bezeichnungComboBox");
        // The designation is chosen before the customer and the position, and the stored invoice
        // then carries its footer and reference.
        InvoiceKit.edt(() -> designation.setSelectedItem("Gutschrift"));
        InvoiceKit.pickCustomer(edit, "Muster GmbH");
        InvoiceKit.addPosition(edit, "Retoure", "Stück", "-20,00", "1");
        // The invoice is read from the database right after the zoom click, with no save click
        // before it.
        InvoiceKit.click(panel, "zoomButton");

        RechnungDto stored = InvoiceKit.fromDb(nr);
        assertEquals("Gutschrift", stored.getRechnungsBezeichnung());
        assertEquals("Fuss G", stored.getFooter());
        assertEquals("GS " + nr, stored.getVerwendungszweck());
        // A price of -20,00 plus 19 percent gives -23,80 gross.
        assertEquals("-23,80", stored.getBetragBrutto().toString());
        org.xhtmlrenderer.simple.XHTMLPanel view = TestApp.field(panel.pdfExporter, "previewPane");
        // The text of the preview pane's rendered document contains the footer column text and the
        // position name.
        String shown = InvoiceKit.edt(() -> view.getDocument().getDocumentElement().getTextContent());
        assertTrue(shown.contains("Gutschrift zahlbar durch Verrechnung") && shown.contains("Retoure"), shown);
    }
}
