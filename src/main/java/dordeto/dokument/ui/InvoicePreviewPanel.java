/*
 * Shows a document as rendered HTML inside a scrollable panel, and turns the same document into a
 * PDF file for printing. Both refresh and renderToPdf start from the default R0 template and CSS
 * in the controller's database. When the document's invoice type is tied to a non-standard
 * template with HTML, that template and its CSS are used instead. The CSS goes in at the #css#
 * placeholder and InvoiceHtmlBuilder fills the rest. refresh parses the result into a DOM for the
 * reused XHTMLPanel, while renderToPdf writes it to a temporary HTML file, renders it with
 * ITextRenderer and PdfMetadataListener, and printPdf passes that PDF to PdfPrinter.
 */
package dordeto.dokument.ui;

import java.awt.BorderLayout;
import java.awt.print.PrinterException;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URISyntaxException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

import com.lowagie.text.DocumentException;
import org.xhtmlrenderer.pdf.ITextRenderer;
import org.xhtmlrenderer.simple.XHTMLPanel;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.DordeTo;
import dordeto.dto.DokumentDto;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.dto.RechnungsvorlageDto;
import dordeto.dto.XmlPersistence;
import dordeto.ui2.PdfPrinter;
import dordeto.util.Helpers;

public final class InvoicePreviewPanel extends JPanel {

	/**
	 * Package-visible so PdfMetadataListener can fetch translated texts; refresh skips rendering
	 * while this or document is null.
	 */
	Controller app;

	private DokumentDto document;

	/**
	 * Created once and reused: each refresh loads a new DOM into it and adds it to contentPanel
	 * again.
	 */
	private XHTMLPanel htmlPanel = new XHTMLPanel();

	private JPanel borderPanel;

	private JPanel contentPanel;

	private JScrollPane scrollPane;

	/**
	 * Create the panel.
	 */
	public InvoicePreviewPanel(Controller app, DokumentDto document) {
		borderPanel = new JPanel();
		scrollPane = new JScrollPane();
		contentPanel = new JPanel();

		borderPanel.setBorder(BorderFactory.createEtchedBorder());

		// Only vertical scrolling is offered, so the preview width follows the panel and the
		// height scrolls.
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		GroupLayout contentLayout = new GroupLayout(contentPanel);
		contentPanel.setLayout(contentLayout);
		// Preferred size is 373 by 294 with no upper bound, until refresh replaces this layout
		// with a BorderLayout.
		contentLayout.setHorizontalGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 373, Short.MAX_VALUE));
		contentLayout.setVerticalGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 294, Short.MAX_VALUE));

		scrollPane.setViewportView(contentPanel);

		GroupLayout borderPanelLayout = new GroupLayout(borderPanel);
		borderPanel.setLayout(borderPanelLayout);
		borderPanelLayout.setHorizontalGroup(borderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(scrollPane));
		borderPanelLayout.setVerticalGroup(borderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(scrollPane));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(borderPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(borderPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		// Each wheel or arrow step scrolls 24 pixels.
		scrollPane.getVerticalScrollBar().setUnitIncrement(24);

		// The inputs are only stored here; nothing is rendered until refresh is called.
		this.app = app;
		this.document = document;
	}//constructor

	/**
	 * Renders the current document into the preview. The HTML panel
	 * is removed from and added to the content panel again.
	 */
	public final void refresh() {
		// Without a controller or document the rendering is skipped, but the content panel below
		// is still rebuilt around the existing HTML panel.
		if(app != null && document != null) {
			// Declared outside the try so the catch block can log whatever template text was built
			// before the failure.
			String template = "";
			try {
				template = app.getDatabase().getR0Template();
				// The preview uses the HTML variant of the default CSS, while renderToPdf uses
				// getR0Css.
				String css = app.getDatabase().getR0HtmlCss();
				// which template shall we use?
				RechnungsbezeichnungDto bezeichnung = app.getDatabase().getRechnungsbezeichnungen().findByBezeichnung(document.getRechnungsart());
				// Example: an invoice type mapped to a named, non-standard template with HTML gets
				// that HTML plus its getCss1 CSS; a standard template, no match or empty HTML
				// keeps the defaults.
				if(!bezeichnung.getRechnungsvorlage().isEmpty()) {
					RechnungsvorlageDto vorlage = app.getDatabase().getRechnungsvorlagen().findTemplate(bezeichnung.getRechnungsvorlage());
					if(vorlage != null) {
						if(!vorlage.isStandard()) {
							String tmp = app.getDatabase().getRechnungsvorlagen().getHtml(vorlage);
							String tmpCss = app.getDatabase().getRechnungsvorlagen().getCss1(vorlage);
							if(!tmp.isEmpty()) {
								template = tmp;
								// The CSS is swapped together with the HTML, even when the
								// template's CSS is empty.
								css = tmpCss;
							}
						}
					}
				}
				
				// insert the style sheet
				template = template.replace("#css#", InvoiceHtmlBuilder.replaceFontPlaceholders(css));
				// use a central method to enhance compatibility with direct printing
				template = InvoiceHtmlBuilder.fillDocumentTemplate(app, document, template);
				// For Russian the h2 tags are removed but their text is kept.
				if(DordeTo.language.equalsIgnoreCase("ru")) {
					template = template.replace("<h2>","");
					template = template.replace("</h2>","");
				}
				// The filled template must be well-formed XML; a parse error lands in the catch
				// and shows the error dialog.
				Document doc = parseXml(template);
				htmlPanel.setDocument(doc, null);
			}
			catch(Exception e) {
				// The template text is logged before the dialog, which appends the exception text
				// to message id 533.
				InvoiceHtmlBuilder.logMessage("\n\n"+template);
				JOptionPane.showMessageDialog(
						this, app.translateId(533)+"\n"+e.toString(), 
						app.translateId(29), JOptionPane.ERROR_MESSAGE);	
			}
		}// if
		
		// BorderLayout lets the HTML panel fill the whole content area.
		contentPanel.setLayout(new BorderLayout());
		contentPanel.removeAll();
		contentPanel.add(htmlPanel);
		// On Mac the text grows by two steps on each call.
		if(Controller.isMac()) {
			htmlPanel.incrementFontSize();
			htmlPanel.incrementFontSize();
		}
		contentPanel.repaint();
		contentPanel.updateUI();
		// paintAll with the panel's current Graphics draws at once instead of waiting for the
		// queued repaint.
		contentPanel.paintAll(contentPanel.getGraphics());
	}// refresh
	
	/*
	 * Write the HTML version of the document to a file and
	 * render it into a PDF document. Returns the PDF file name.
	 */
	public final String renderToPdf() throws IOException, DocumentException, URISyntaxException {
		try {
			String template = "";
			// Directory and file name both come from the trimmed document name without special
			// characters; for example "R-17" gives <dir>/R-17.html and later <dir>/R-17.html.pdf.
			String fileName = XmlPersistence.createTempPath(document.getDocBezOhneSonderzeichen().trim());
			fileName += File.separator;

			fileName += document.getDocBezOhneSonderzeichen().trim() + ".html";
			String css = "";
			template = app.getDatabase().getR0Template();
			// PDF output uses the plain default CSS and, for custom templates, getCss2, unlike the
			// preview.
			css = app.getDatabase().getR0Css();
			
			// which template shall we use?
			RechnungsbezeichnungDto bezeichnung = app.getDatabase().getRechnungsbezeichnungen().findByBezeichnung(document.getRechnungsart());
			if(!bezeichnung.getRechnungsvorlage().isEmpty()) {
				RechnungsvorlageDto vorlage = app.getDatabase().getRechnungsvorlagen().findTemplate(bezeichnung.getRechnungsvorlage());
				if(vorlage != null && !vorlage.isStandard()) {
					String tmp = app.getDatabase().getRechnungsvorlagen().getHtml(vorlage);
					String tmpCss = app.getDatabase().getRechnungsvorlagen().getCss2(vorlage);
					if(!tmp.isEmpty()) {
						template = tmp;
						css = tmpCss;
					}
				}
			}

			template = template.replace("#css#", InvoiceHtmlBuilder.replaceFontPlaceholders(css));
			// use a central method to enhance compatibility with direct printing
			template = InvoiceHtmlBuilder.fillDocumentTemplate(app, document, template);
			// The filled HTML is written to disk so the renderer can load it from a file URL.
			Helpers.writeTextFile(fileName, template);
			String url = "";
			url = new File(fileName).toURI().toURL().toString();
			
			String pdfName = fileName + ".pdf";
			OutputStream os = new FileOutputStream(pdfName);
			ITextRenderer renderer = new ITextRenderer();
			// Set before layout and createPDF so that its preOpen hook writes the metadata into
			// this PDF.
			renderer.setListener(new PdfMetadataListener(this, document));
			renderer.setDocument(url);
			renderer.layout();
			renderer.createPDF(os);
			os.close();

			return pdfName;
		} catch (Throwable thrown) {
			// Any error, checked or not, reaches the caller as the original exception object.
			throw rethrow(thrown);
		}
	}// renderToPdf
	
   /**
	 * Parses the filled document template.
	 * @param xmlString the html with document template to parse
	 * @return an XML DOM document.
	 */
	private static Document parseXml(final String xmlString) throws IOException,
		SAXException 
	{
		// Create a string reader for local access
		ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));

		// Create parser
		DocumentBuilder builder = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		// With external general entities off, the parser does not load entity content from outside
		// the string; a parser without this feature is accepted without notice.
		try {
			// do not resolve external general entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (ParserConfigurationException e) {
		}// catch
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
		}// catch
		// Parse local response to w3c document.
		InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8");
		// The reader already decodes UTF-8; setEncoding records the same encoding on the source.
		InputSource src = new InputSource(isr);
		src.setEncoding("UTF-8");
		Document result = builder.parse(src);
		inputStream.close();
		// Return document
		return result;
	}// parseXml
	
	/**
	 * Create the PDF and hand it to the printer.
	 * @throws IOException 
	 * @throws PrinterException 
	 */
	public final void printPdf() throws PrinterException, IOException, DocumentException, URISyntaxException {
		// A fresh PDF is generated on every call, then its path and the document name go to
		// PdfPrinter.
		String fileName = renderToPdf();
		PdfPrinter.print(fileName, document.getDocBezOhneSonderzeichen());

	}// printPdf

	// passes a checked exception on without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Generic erasure leaves the cast unchecked at runtime, so the throwable is thrown as is;
		// the RuntimeException return type lets callers write throw rethrow(x) so the compiler
		// sees the method end.
		throw (T) thrown;
	}

}// InvoicePreviewPanel
