/*
 * Checks the document preview of an invoice and the PDFs saved from it, both one at a time and in
 * bulk from the overview. An invoice with positions 49,50 × 2 and 12,50 × 3 gives net 136,50, tax
 * 25,94 and gross 162,44, and these figures are looked for in the preview text and in the text
 * PDFBox extracts. The first test also prints, and the second saves a file per invoice plus one
 * combined file.
 */
package dordeto.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.FileDialog;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.xhtmlrenderer.simple.XHTMLPanel;

import dordeto.TestApp;

/** Job 3: preview an invoice and save it as PDF from the template InvoiceHtmlBuilder fills. */
class InvoicePdfTest {

    @Test
    void theDocumentViewShowsTheFilledTemplateAndThePdfButtonSavesItsPdf() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        kit.customer("K100", "Muster GmbH");
        // Net 99,00 + 37,50 = 136,50; 19 % of that is 25,935, rounded to 25,94, for a gross of
        // 162,44.
        InvoicePanel panel = kit.saved("Muster GmbH", "Beratung", "Std.", "49,50", "2", "Material", "Stück", "12,50", "3");
        String nr = panel.getInvoice().getRechnungsNummer();

        InvoiceKit.click(panel, "zoomButton");
        // The preview pane is read from the exporter after the zoom button has filled it.
        XHTMLPanel view = TestApp.field(panel.pdfExporter, "previewPane");
        String shown = InvoiceKit.edt(() -> view.getDocument().getDocumentElement().getTextContent());
        for (String s : new String[] {nr, "Muster GmbH", "Hauptstr. 1", "Beratung", "Material", "136,50", "25,94", "162,44"}) {
            assertTrue(shown.contains(s), s + " not in preview: " + shown);
        }

        // the dialog opens in the folder used last; the user picks the file there
        Path dir = Files.createTempDirectory("pdf");
        // The file exists before the dialog opens, so choosing its name writes into it, and a
        // length above zero proves the PDF was written.
        File pdf = Files.createFile(dir.resolve("rechnung.pdf")).toFile();
        // The folder setting is where the dialog opens, so the chooser finds the file there.
        kit.app.getSettings().setVerzRechnungAlsPdf(dir.toString());
        FileDialog chooser = InvoiceKit.opens(FileDialog.class, () -> InvoiceKit.button(panel, "pdfButton").doClick());
        InvoiceKit.choose(chooser, "rechnung.pdf");
        assertTrue(pdf.length() > 0, TestApp.messages.toString());
        // The chooser reports the folder with a trailing separator.
        assertEquals(dir.toString() + File.separator, chooser.getDirectory());
        try (PDDocument doc = PDDocument.load(pdf)) {
            String text = new PDFTextStripper().getText(doc);
            for (String s : new String[] {nr, "Muster GmbH", "10115 Berlin", "Beratung", "Material", "136,50", "25,94", "162,44"}) {
                assertTrue(text.contains(s), s + " not in PDF: " + text);
            }
            // A null names dictionary means the PDF has no embedded files at all.
            assertEquals(null, doc.getDocumentCatalog().getNames(), "no ZUGFeRD XML unless the setting asks for it");
        }

        // print: the PDF is read into a print job and the print dialog asked (here without a printer)
        int shownBefore = TestApp.messages.size();
        InvoiceKit.click(panel, "printButton");
        // Printing without a printer adds exactly one message, and that message must not contain
        // the text for id 403.
        assertEquals(shownBefore + 1, TestApp.messages.size());
        assertFalse(TestApp.lastMessage().contains(kit.app.translateId(403)), TestApp.lastMessage());
    }

    @Test
    void severalInvoicesAreSavedFromTheOverviewEachOnItsOwnAndAllInOneFile() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        kit.customer("K100", "Muster GmbH");
        String a = kit.saved("Muster GmbH", "Beratung", "Std.", "49,50", "2").getInvoice().getRechnungsNummer();
        String b = kit.saved("Muster GmbH", "Material", "Stück", "12,50", "3").getInvoice().getRechnungsNummer();
        Path dir = Files.createTempDirectory("pdfs");
        // The export folder receives both the per-invoice files and the combined file.
        kit.app.getSettings().setVerzRechnungenPdfExport(dir.toString());
        InvoiceKit.edt(() -> kit.overview.getTable().selectAll());

        SaveOptionsDialog options = InvoiceKit.opens(SaveOptionsDialog.class, () -> InvoiceKit.button(kit.overview, "pdfButton").doClick());
        InvoiceKit.edt(() -> {
            // With the single-file box ticked, a combined file is written as well as one file per
            // invoice.
            options.singleFileBox.setSelected(true);
            InvoiceKit.button(options, "saveButton").doClick();
        });
        InvoiceKit.closed(options);
        // The closing message starts with the text for id 382.
        assertTrue(TestApp.lastMessage().startsWith(kit.app.translateId(382)), TestApp.lastMessage());

        // Each single file is named from the text for id 56, a space, the invoice number and
        // ".pdf".
        String prefix = kit.app.translateId(56) + " ";
        for (String nr : new String[] {a, b}) {
            try (PDDocument doc = PDDocument.load(dir.resolve(prefix + nr + ".pdf").toFile())) {
                assertTrue(new PDFTextStripper().getText(doc).contains(nr));
            }
        }
        // The combined file is found by its prefix, the text for id 57 followed by "_", and
        // exactly one such file may exist.
        File[] all = dir.toFile().listFiles((d, n) -> n.startsWith(kit.app.translateId(57) + "_"));
        assertEquals(1, all.length);
        try (PDDocument doc = PDDocument.load(all[0])) {
            String text = new PDFTextStripper().getText(doc);
            // Two pages for the two invoices, with both positions in the text.
            assertEquals(2, doc.getNumberOfPages());
            assertTrue(text.contains("Beratung") && text.contains("Material"), text);
        }
    }
}
