/*
 * Sets the viewer preferences and document information of an invoice PDF in the hook the renderer
 * calls before the iText document opens. InvoicePreviewPanel.generatePdf registers it on its
 * renderer.
 */
package dordeto.ui2;

import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfString;

import org.xhtmlrenderer.pdf.DefaultPDFCreationListener;
import org.xhtmlrenderer.pdf.ITextRenderer;

import dordeto.Controller;
import dordeto.dto.RechnungDto;

public final class PdfMetadataListener extends DefaultPDFCreationListener {

    private Controller app;
    private RechnungDto invoice;

    /**
     * Only the controller and the invoice are kept. They supply the translated labels and the
     * invoice fields that preOpen reads.
     */
    public PdfMetadataListener(InvoicePreviewPanel panel, Controller app, RechnungDto invoice) {
        super();
        this.app = app;
        this.invoice = invoice;
    }

    @Override
    public final void preOpen(ITextRenderer iTextRenderer) {
        // Anzeigeoptionen für die PDF-Datei einstellen.
        iTextRenderer.getWriter().setViewerPreferences(131072);

        // Metadaten der PDF-Datei setzen
        iTextRenderer.getWriter().getInfo().put(
                PdfName.TITLE,
                new PdfString(app.translateId(56) + " " + invoice.getRechnungsNummer()));
        // The title above uses the full invoice number, while the file name in generatePdf uses
        // the number without special characters.
        iTextRenderer.getWriter().getInfo().put(
                PdfName.AUTHOR,
                new PdfString(invoice.getRHzeile0()));
        iTextRenderer.getWriter().getInfo().put(
                PdfName.SUBJECT,
                new PdfString(invoice.getRechnungsBezeichnung()));
        iTextRenderer.getWriter().getInfo().put(
                PdfName.CREATOR,
                new PdfString(app.translateId(10)));
        iTextRenderer.getWriter().getInfo().put(
                PdfName.DESC,
                new PdfString(app.translateId(56)));
        // The keywords are two translated labels joined by a comma with no space, for example A
        // and B give A,B.
        String keywords = app.translateId(56)
                + "," + app.translateId(10);
        iTextRenderer.getWriter().getInfo().put(
                PdfName.KEYWORDS,
                new PdfString(keywords));
    }

}
