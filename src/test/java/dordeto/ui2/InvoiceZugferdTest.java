/*
 * Checks that with ZUGFeRD switched on, a PDF saved through the file dialog embeds the invoice as
 * XML. The settings supply the seller's data and are saved before the PDF button is clicked. The
 * embedded XML is then searched for the invoice number, both parties, the positions and the
 * totals.
 */
package dordeto.ui2;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.FileDialog;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.filespecification.PDComplexFileSpecification;
import org.apache.pdfbox.util.PDFTextStripper;
import org.junit.jupiter.api.Test;

import dordeto.dto.EinstellungenDto;

/** Job 4: with ZUGFeRD switched on, the saved PDF carries the invoice XML with its totals. */
class InvoiceZugferdTest {

    @Test
    void theSavedPdfCarriesTheZugferdXmlWithTheInvoiceTotals() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        kit.customer("K100", "Muster GmbH");
        InvoicePanel panel = kit.saved("Muster GmbH", "Beratung", "Std.", "49,50", "2", "Material", "Stück", "12,50", "3");
        String nr = panel.getInvoice().getRechnungsNummer();
        // the ZUGFeRD settings as the settings page stores them
        EinstellungenDto settings = kit.app.getSettings();
        // The switch and the seller's data are stored through saveSettings before saving, as the
        // settings page stores them.
        settings.setZugfred(true);
        settings.setZugfredOrgname("Muster AG");
        settings.setZugfredStr("Marktplatz 5");
        settings.setZugfredPlz("80331");
        settings.setZugfredOrt("München");
        settings.setZugfredLand("DE");
        settings.setZugfredVatId("DE123456789");
        kit.app.saveSettings();

        Path dir = Files.createTempDirectory("zugferd");
        // The file exists in advance, so choosing its name in the dialog writes the PDF into it.
        File pdf = Files.createFile(dir.resolve("zugferd.pdf")).toFile();
        kit.app.getSettings().setVerzRechnungAlsPdf(dir.toString());
        FileDialog chooser = InvoiceKit.opens(FileDialog.class, () -> InvoiceKit.button(panel, "pdfButton").doClick());
        InvoiceKit.choose(chooser, "zugferd.pdf");

        try (PDDocument doc = PDDocument.load(pdf)) {
            assertTrue(new PDFTextStripper().getText(doc).contains("Muster GmbH"));
            // The XML is looked up by its name in the embedded-files tree of the document catalog.
            PDComplexFileSpecification spec = (PDComplexFileSpecification) doc.getDocumentCatalog().getNames()
                    .getEmbeddedFiles().getNames().get("ZUGFeRD-invoice.xml");
            String xml = new String(spec.getEmbeddedFile().getByteArray(), StandardCharsets.UTF_8);
            // The XML writes amounts with a decimal point: 99.00 is the first position's 49,50 ×
            // 2, and 136.50 is the sum of the positions as line total and tax base. The seller
            // Muster AG comes from the settings and the buyer Muster GmbH from the customer.
            for (String s : new String[] {"<ram:ID>" + nr + "</ram:ID>", "<ram:Name>Muster AG</ram:Name>", "<ram:Name>Muster GmbH</ram:Name>",
                "<ram:CityName>Berlin</ram:CityName>", "<ram:Name>Beratung</ram:Name>", "<ram:Name>Material</ram:Name>",
                "<ram:LineTotalAmount currencyID=\"EUR\">99.00</ram:LineTotalAmount>",
                "<ram:LineTotalAmount currencyID=\"EUR\">136.50</ram:LineTotalAmount>",
                "<ram:TaxBasisTotalAmount currencyID=\"EUR\">136.50</ram:TaxBasisTotalAmount>",
                "<ram:TaxTotalAmount currencyID=\"EUR\">25.94</ram:TaxTotalAmount>",
                "<ram:GrandTotalAmount currencyID=\"EUR\">162.44</ram:GrandTotalAmount>"}) {
                assertTrue(xml.contains(s), s + " not in " + xml);
            }
            // The document also carries XMP metadata.
            assertTrue(doc.getDocumentCatalog().getMetadata().getCOSObject() != null);
        }
    }
}
