/*
 * Checks that the QR code placed in an invoice PDF decodes to the invoice's payment data. A bank
 * account is set, the second template text gets the !qrcode! placeholder, and the PDF is
 * generated. Each image on the first page is then decoded with ZXing and the result compared with
 * a bank URL built from the invoice.
 */
package dordeto.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.Map;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDXObjectImage;
import org.junit.jupiter.api.Test;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import dordeto.TestApp;
import dordeto.dto.RechnungDto;

/** Job 6: the QR code placed on the invoice encodes its payment data and reads back the same. */
class InvoiceQrCodeTest {

    @Test
    void theQrCodeInTheInvoicePdfDecodesToThePaymentData() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        kit.customer("K100", "Muster GmbH");
        // The default bank account is set before the invoice is made, so the invoice takes it
        // over, as the last assertion confirms.
        kit.app.getDatabase().getKontoService().getDefaultBankdaten().setKonto("DE02120300000000202051");
        InvoicePanel panel = kit.create();
        RechnungEditPanel edit = InvoiceKit.editor(panel);
        InvoiceKit.pickCustomer(edit, "Muster GmbH");
        InvoiceKit.addPosition(edit, "Beratung", "Std.", "49,50", "2");
        InvoiceKit.addPosition(edit, "Material", "Stück", "12,50", "3");
        JTextArea text2 = TestApp.field(edit, "vorlageText2Area");
        // The placeholder in the second template text is where the QR code image goes.
        InvoiceKit.edt(() -> text2.setText("Zahlen Sie bequem per QR-Code: !qrcode!"));
        // a real IBAN and a reason whose QR code a barcode reader misreads
        InvoiceKit.edt(() -> ((JTextField) TestApp.field(edit, "verwendungszweckField")).setText("Rechnung 1031"));
        // The preview opens before generatePdf runs on the event thread; generatePdf returns the
        // path that PDDocument.load reads.
        InvoiceKit.click(panel, "zoomButton");
        RechnungDto invoice = panel.getInvoice();

        String pdf = InvoiceKit.edt(() -> panel.pdfExporter.generatePdf());
        String read = null;
        try (PDDocument doc = PDDocument.load(pdf)) {
            Map<String, PDXObject> objects = ((PDPage) doc.getDocumentCatalog().getAllPages().get(0)).getResources().getXObjects();
            for (PDXObject o : objects.values()) {
                // Images only one pixel wide are skipped; for each remaining image the decoded
                // text overwrites read, so the last one decoded wins.
                if (o instanceof PDXObjectImage && ((PDXObjectImage) o).getWidth() > 1) {
                    BufferedImage image = ((PDXObjectImage) o).getRGBImage();
                    // The hint restricts ZXing to QR codes.
                    read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image))),
                            Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE))).getText();
                }
            }
        }
        assertNotNull(read, "no QR code image in " + pdf);
        // name and reason are URL-encoded like the amount, e.g. a space as %20
        assertEquals("bank://singlepaymentsepa?name=" + invoice.getBankdatenInhaber().replace(" ", "%20") + "&reason=Rechnung%201031"
                + "&iban=" + invoice.getBankdatenKonto() + "&bic=" + invoice.getBankdatenBlz() + "&amount=162%2C44", read);
        assertEquals("DE02120300000000202051", invoice.getBankdatenKonto());
    }
}
