/*
 * Fills the information entries of each PDF made by renderToPdf, taking translated texts from the
 * panel's controller and the number and author from the document.
 */
package dordeto.dokument.ui;

import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfString;

import org.xhtmlrenderer.pdf.DefaultPDFCreationListener;
import org.xhtmlrenderer.pdf.ITextRenderer;

import dordeto.dto.DokumentDto;

/**
 * Set PDF Metadata
 */
public final class PdfMetadataListener extends DefaultPDFCreationListener {

	private DokumentDto document;

	private InvoicePreviewPanel panel;

	public PdfMetadataListener(InvoicePreviewPanel panel, DokumentDto document) {
		this.panel = panel;
		this.document = document;
	}// constructor

	/**
	 * Sets the viewer preferences and the document information.
	 */
	public final void preOpen(ITextRenderer renderer) {
		// Called by the renderer before the PDF document is opened. The title joins text 58, a
		// space and the document number; text T and number 4711 give "T 4711".
		renderer.getWriter()
				.setViewerPreferences(131072);
		// set the title, subject, keywords
		renderer.getWriter()
				.getInfo()
				.put(PdfName.TITLE,
						new PdfString(panel.app.translateId(58) 
								+ " " + document.getDocNummer()));
		// The author entry comes from the document's getRHzeile0 value.
		renderer.getWriter()
				.getInfo()
				.put(PdfName.AUTHOR,
						new PdfString(document.getRHzeile0()));
		renderer.getWriter()
				.getInfo()
				.put(PdfName.SUBJECT,
						new PdfString(panel.app.translateId(58)));
		renderer.getWriter()
				.getInfo()
				.put(PdfName.CREATOR,
						new PdfString(panel.app.translateId(10)));
		renderer.getWriter()
				.getInfo()
				.put(PdfName.DESC,
						new PdfString(panel.app.translateId(56)));
		// Keywords join "pdf ", text 56, a comma and text 10; texts A and B give "pdf A, B".
		renderer.getWriter()
				.getInfo()
				.put(PdfName.KEYWORDS,
						new PdfString("pdf "+panel.app.translateId(56) + ", "
								+ panel.app.translateId(10)));
	}// preOpen
}// PdfMetadataListener
