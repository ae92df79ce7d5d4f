package dordeto.ui2;

import java.awt.BorderLayout;
import java.awt.print.PrinterException;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URISyntaxException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import lombok.SneakyThrows;

import com.lowagie.text.DocumentException;

import org.apache.pdfbox.exceptions.COSVisitorException;
import org.w3c.dom.Document;
import org.xhtmlrenderer.pdf.ITextRenderer;
import org.xhtmlrenderer.simple.XHTMLPanel;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.DordeTo;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.dto.RechnungsvorlageDto;
import dordeto.dto.XmlPersistence;
import dordeto.zugferd.ZugferdInvoice;
import dordeto.util.Helpers;

/**
 * The controller and invoice are fixed at construction, but each refresh or generatePdf call reads
 * the templates from the database again, so template changes appear on the next call.
 */
public class InvoicePreviewPanel extends JPanel {

    /**
     * Dieses Panel zeigt die Kurzvorschau im HTML-Format.
     */
    private XHTMLPanel previewPane = new XHTMLPanel();

    private RechnungDto invoice;

    private Controller app;

    /**
     * Konstruktor. Initialisiert die UI-Komponenten.
     */
    public InvoicePreviewPanel(Controller app, RechnungDto invoice) {
        // This must run first because it creates scrollPane, which the next statement
        // dereferences.
        initComponents();

        // Schrittweite beim Scrollen auf 24 Pixel setzen
        scrollPane.getVerticalScrollBar().setUnitIncrement(24);

        // These are set after the layout is built. If either is null, refresh renders nothing but
        // still rebuilds the content panel.
        this.app = app;
        this.invoice = invoice;
    }

    /**
     * Methode zum erzeugen der Vorschau-Ansicht (Kurzansicht).
     */
    public final void refresh() {

        if (app != null && invoice != null) {
            // The HTML is declared outside the try so the catch block can log whatever HTML was
            // built before the failure.
            String html = "";
            try {
                // Die Standard-Vorlage aus der Datenbank holen.
                html = app.getDatabase().getR0Template();
                // The preview uses getR0HtmlCss, whereas generatePdf uses getR0Css.
                String css = app.getDatabase().getR0HtmlCss();

                // Nachprüfen, ob die ausgewählte Rechnungsbezeichnung eine eigene Vorlage hat.
                // Wenn ja, dann wird die speziell für diese Rechnungsbezeichnung gespeicherte
                // Vorlage bevorzugt.
                RechnungsbezeichnungDto rechnungsbezeichnung = 
                       app.getDatabase().getKundeService().findByBezeichnung(invoice.getRechnungsBezeichnung());
                // An empty template name means the designation has no template of its own, so the
                // defaults stay in place.
                if (!rechnungsbezeichnung.getRechnungsvorlage().isEmpty()) {
                    RechnungsvorlageDto gespeicherteVorlage = app.getDatabase().getAusgabeModel().findTemplate(rechnungsbezeichnung.getRechnungsvorlage());
                    // A template that is missing, marked standard, or has empty HTML leaves the
                    // defaults unchanged. HTML and CSS are only ever replaced together.
                    if (gespeicherteVorlage != null && !gespeicherteVorlage.isStandard()) {
                        String vHtml = app.getDatabase().getAusgabeModel().getHtml(gespeicherteVorlage);
                        // The preview takes getCss1 from the stored template, while generatePdf
                        // takes getCss2 from the same template.
                        String vcss = app.getDatabase().getAusgabeModel().getCss1(gespeicherteVorlage);
                        if (!vHtml.isEmpty()) {
                            html = vHtml;
                            css = vcss;
                        }
                    }
                }

                // Every #css# marker in the template is replaced by the CSS, after the CSS's font
                // placeholders have been resolved. Only then are the invoice fields filled in.
                html = html.replace("#css#", InvoiceHtmlBuilder.replaceFontPlaceholders(css));

                html = InvoiceHtmlBuilder.fillInvoiceTemplate(app, invoice, html);

                // Bei Russisch die <h2></h2>-Tags entfernen.
                if (DordeTo.language.equalsIgnoreCase("ru")) {
                    html = html.replace("<h2>", "");
                    html = html.replace("</h2>", "");
                }

                // Das HTML in ein Dokument umwandeln
                Document doc = toDocument(html);

                previewPane.setDocument(doc, null);

            } catch (Exception e) {
                // On any failure, the HTML built so far goes to the log and an error dialog shows
                // a translated message with the exception text. setDocument is skipped, so the
                // pane keeps its earlier document.
                InvoiceHtmlBuilder.logMessage("\n\n" + html);
                JOptionPane.showMessageDialog(this,
                        app.translateId(533) + "\n"
                        + e.toString(),
                        app.translateId(29), JOptionPane.ERROR_MESSAGE);
            }

        }

        // Replaces the GroupLayout from initComponents with a BorderLayout so the preview pane
        // fills the panel. removeAll before add keeps exactly one child however often refresh
        // runs.
        contentPanel.setLayout(new BorderLayout());
        contentPanel.removeAll();
        contentPanel.add(previewPane);

        // On macOS the font size is incremented twice on every refresh call, including calls where
        // rendering failed.
        if (Controller.isMac()) {
            previewPane.incrementFontSize();
            previewPane.incrementFontSize();
        }

        // The repaint, the UI update and the immediate paint with the panel's current graphics
        // make the new content appear on screen at once.
        contentPanel.repaint();
        contentPanel.updateUI();
        contentPanel.paintAll(contentPanel.getGraphics());
    }

    /**
     * <p>Erzeugt eine PDF-Datei im Temp-Verzeichnis.</p>
     * <p>Es wird der Pfad der erstellten PDF-Datei zurückgegeben.</p>
     * <p>Die Erstellung des PDF erfolgt in folgenden Schritten:</p>
     * <ol>
     * <li>Schreiben des HTML-String in eine Datei</li>
     * <li>Erzeugen der HTML-Datei-URL</li>
     * <li>PDF in eine Datei schreiben</li>
     * <li>Wenn es aktiviert ist, ein Zugferd-PDF erzeugen</li>
     * </ol>
     *
     * @return Pfad der erzeugten PDF-Datei.
     */
    @SneakyThrows
    public final String generatePdf() throws IOException, DocumentException, URISyntaxException {

        // The trimmed invoice number without special characters is used for the temp path and for
        // the file name. For example, number R17 gives R17.html in that directory and then
        // R17.html.pdf.
        String tempPath
                = XmlPersistence.createTempPath(invoice.getRechnungsNummerOhneSonderzeichen().trim());

        String tempHtmlDatei = tempPath
                + File.separator
                + invoice.getRechnungsNummerOhneSonderzeichen().trim() + ".html";

        // Standard-Vorlage und Standard-CSS:
        String html = app.getDatabase().getR0Template();
        // Unlike refresh, the PDF uses getR0Css here and getCss2 for stored templates.
        String css = app.getDatabase().getR0Css();

        // Nachprüfen, ob die ausgewählte Rechnungsbezeichnung eine eigene Vorlage hat.
        // Wenn ja, dann wird die speziell für diese Rechnungsbezeichnung gespeicherte
        // Vorlage bevorzugt.
        RechnungsbezeichnungDto rechnungsbezeichnung
                = app.getDatabase().getKundeService().findByBezeichnung(invoice.getRechnungsBezeichnung());
        if (!rechnungsbezeichnung.getRechnungsvorlage().isEmpty()) {
            RechnungsvorlageDto gespeicherteVorlage = app.getDatabase().getAusgabeModel().findTemplate(rechnungsbezeichnung.getRechnungsvorlage());
            if (gespeicherteVorlage != null && !gespeicherteVorlage.isStandard()) {
                String vHtml = app.getDatabase().getAusgabeModel().getHtml(gespeicherteVorlage);
                String vcss = app.getDatabase().getAusgabeModel().getCss2(gespeicherteVorlage);
                if (!vHtml.isEmpty()) {
                    html = vHtml;
                    css = vcss;
                }
            }
        }

        html = html.replace("#css#", InvoiceHtmlBuilder.replaceFontPlaceholders(css));

        html = InvoiceHtmlBuilder.fillInvoiceTemplate(app, invoice, html);

        // The filled HTML is written to disk because the renderer below loads the document from
        // this file's URL, not from the string.
        Helpers.writeTextFile(tempHtmlDatei, html);

        File htmlFile = new File(tempHtmlDatei);

        // The PDF path appends .pdf to the whole HTML path, so R17.html becomes R17.html.pdf next
        // to it.
        String pdfPfad = tempHtmlDatei + ".pdf";

        OutputStream os;

        // Erzeugt die HTML-Datei-URL
        String url = htmlFile.toURI().toURL().toString();

        // The metadata listener is registered before setDocument, and layout has to run before
        // createPDF writes to the stream.
        os = new FileOutputStream(pdfPfad);
        ITextRenderer renderer = new ITextRenderer();
        renderer.setListener(new PdfMetadataListener(this, app, invoice));
        renderer.setDocument(url);
        renderer.layout();
        // Das PDF wird hier erzeugt
        renderer.createPDF(os);
        os.close();

        // A non-empty path returned by ZugferdInvoice replaces the result. A null or empty path,
        // or any of the three caught exceptions, keeps the plain PDF path. Other exceptions
        // propagate to the caller.
        if (app.getSettings().isZugfred()) {
            // Bei einem Fehler bleibt das normale PDF das Ergebnis.
            ZugferdInvoice zs = new ZugferdInvoice(app, invoice, pdfPfad);
            try {
                String zugferdPdf = zs.createZugferdPdf();
                if (zugferdPdf != null && !zugferdPdf.isEmpty()) {
                    pdfPfad = zugferdPdf;
                }
            } catch (TransformerException e) {
                InvoiceHtmlBuilder.logMessage("Error: " + " ZugferdSchreiber zs");
            } catch (COSVisitorException ex) {
                InvoiceHtmlBuilder.logMessage("Error: " + " ZugferdSchreiber zs");
            } catch (IllegalStateException ex) {
                InvoiceHtmlBuilder.logMessage("Error: " + " ZugferdSchreiber zs");
            }
        }

        return pdfPfad;
    }

    /**
     * Parses the HTML with an XML DOM parser, so the filled template must be well-formed XML or a
     * SAXException is thrown. UTF-8 is used for both encoding and decoding, so non-ASCII text
     * survives the round trip.
     */
    public static Document toDocument(String html) throws IOException, SAXException {

        ByteArrayInputStream in = new ByteArrayInputStream(html.getBytes("UTF-8"));

        DocumentBuilder builder = null;

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // With namespace awareness on, elements declared in the XHTML namespace keep that
        // namespace in the resulting DOM.
        dbf.setNamespaceAware(true);
        // A configuration failure is only logged, and builder stays null.
        try {
            builder = dbf.newDocumentBuilder();
            InvoiceHtmlBuilder.logMessage("ParserConfigurationException: ok");
        } catch (ParserConfigurationException ex) {
            InvoiceHtmlBuilder.logMessage("ParserConfigurationException: " + ex.toString());
        }

        InputStreamReader reader = new InputStreamReader(in, "UTF-8");

        InputSource source = new InputSource(reader);
        source.setEncoding("UTF-8");
        Document doc = builder.parse(source);
        in.close();

        return doc;
    }

    /**
     * Erzeugt die PDF-Datei und druckt sie.
     */
    public final void print() throws PrinterException, IOException, DocumentException, URISyntaxException {
        // PDF Datei in TEMP-Verzeichnis erzeugen
        String pdfPfad = generatePdf();

        // The print job is named with a translated label followed by the invoice number without
        // special characters.
        String dokumentName = app.translateId(56) + " " + invoice.getRechnungsNummerOhneSonderzeichen();

        PdfPrinter.print(pdfPfad, dokumentName);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the nesting this, then outerPanel with an etched border, then scrollPane, then
        // contentPanel. refresh later replaces contentPanel's layout and children.
        outerPanel = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        contentPanel = new javax.swing.JPanel();

        outerPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        // There is no horizontal scrollbar, so content has to fit the width. The vertical bar is
        // always shown.
        scrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // The empty content panel prefers 373 by 294 pixels and can grow up to Short.MAX_VALUE in
        // both directions.
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 373, Short.MAX_VALUE)
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 294, Short.MAX_VALUE)
        );

        scrollPane.setViewportView(contentPanel);

        javax.swing.GroupLayout outerPanelLayout = new javax.swing.GroupLayout(outerPanel);
        outerPanel.setLayout(outerPanelLayout);
        outerPanelLayout.setHorizontalGroup(
            outerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane)
        );
        outerPanelLayout.setVerticalGroup(
            outerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(outerPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(outerPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel contentPanel;
    private javax.swing.JPanel outerPanel;
    private javax.swing.JScrollPane scrollPane;
    // End of variables declaration//GEN-END:variables
}
