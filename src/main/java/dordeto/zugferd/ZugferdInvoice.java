/*
 * Adapts a RechnungDto and the program settings to the Mustang ZUGFeRD exporter interface and
 * writes the resulting PDF. createZugferdPdf loads the PDF at pdfPath, converts it to PDF/A-3 and
 * passes this object to PDFattachZugferdFile, whose getters supply the data: ZugferdContact
 * supplies the recipient and getZFItems the positions. Seller address and tax ids come from the
 * settings, while bank data, dates, totals and positions come from the invoice DTO.
 */
package dordeto.zugferd;

import java.io.File;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.mustangproject.ZUGFeRD.IZUGFeRDExportableContact;
import org.mustangproject.ZUGFeRD.IZUGFeRDExportableItem;
import org.mustangproject.ZUGFeRD.IZUGFeRDExportableTransaction;
import org.mustangproject.ZUGFeRD.ZUGFeRDExporter;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;
import dordeto.dto.XmlPersistence;
import dordeto.ui.InvoiceHelper;
import dordeto.ui2.TaxCalculatorDialog;

/**
 * Hilfsklasse zur ZugFerd-Rechnungserzeugung.
 * Die Daten kommen vollständig aus dem RechnungDto, 
 * zusätzlich werden die TTRechnungTool Einstellungen für die zugferd-Erzeugung herangezogen.
 */
public final class ZugferdInvoice implements IZUGFeRDExportableTransaction {

    /**
     * Package-private so ZugferdContact can read the customer fields of the same DTO.
     */
    RechnungDto invoice;
    private Controller settings;
    private String pdfPath;

    public ZugferdInvoice( Controller settings, RechnungDto invoice, String pdfPath ) {
        this.settings = settings;
        this.invoice = invoice;
        this.pdfPath = pdfPath;
    }

    /**
     * Loads, converts, attaches and saves in that order and returns the path of the new file. The
     * finally block closes the document even when a step throws, and every exception propagates to
     * the caller.
     */
    final public String createZugferdPdf() throws Exception {

        InvoiceHtmlBuilder.logMessage("Zugferd.1");
        
        PDDocument doc = PDDocument.load( pdfPath );
        try {

        InvoiceHtmlBuilder.logMessage("Zugferd.2");
        
        ZUGFeRDExporter ze = new ZUGFeRDExporter();
        
        InvoiceHtmlBuilder.logMessage("Zugferd.3");
        
        InvoiceHtmlBuilder.logMessage("Zugferd.3b: " + System.getProperty( "user.name" ) );
        ze.PDFmakeA3compliant( doc, settings.translateId( 10 ) + " ", System.getProperty( "user.name" ), true);

        InvoiceHtmlBuilder.logMessage("Zugferd.4");
        
        ze.PDFattachZugferdFile( doc, this );

        InvoiceHtmlBuilder.logMessage("Zugferd.5");
        
        // The trimmed getRechnungsNummerOhneSonderzeichen value is the key for the directory
        // returned by createTempPath and also the file stem, so "R17" gives <dir>/R17_zugferd.pdf.
        String fullPdfPath = XmlPersistence.createTempPath( invoice.getRechnungsNummerOhneSonderzeichen().trim() );
        
        InvoiceHtmlBuilder.logMessage("Zugferd.6");
        
        fullPdfPath = fullPdfPath + File.separator + invoice.getRechnungsNummerOhneSonderzeichen().trim() + "_zugferd.pdf";
        
        InvoiceHtmlBuilder.logMessage("Zugferd.7");
        
        doc.save( fullPdfPath );
        
        InvoiceHtmlBuilder.logMessage("Zugferd.8");
        
        return fullPdfPath;
        } finally {
            doc.close();
        }

    }

    @Override
    public Date getDeliveryDate() {
        // A missing or unparseable date falls back to the current moment instead of failing the
        // export; the due and issue dates follow the same rule.
        Date date = InvoiceHelper.parseDate( invoice.getRechnungsLeistungAb() );
        return (date == null ? new Date() : date);
    }

    @Override
    public Date getDueDate() {
        Date date = InvoiceHelper.parseDate( invoice.getRechnungsZahlenBis() );
        return (date == null ? new Date() : date);
    }

    @Override
    public Date getIssueDate() {
        Date date = InvoiceHelper.parseDate( invoice.getRechnungsDatum() );
        return (date == null ? new Date() : date);
    }

    @Override
    public String getNumber() {
        // Invoice-number
        return invoice.getRechnungsNummer();
    }

    @Override
    public String getOwnBIC() {
        // The DTO's bank fields pass through without conversion: the BIC comes from
        // getBankdatenBlz and the IBAN from getBankdatenKonto.
        return invoice.getBankdatenBlz();
    }

    @Override
    public String getOwnBankName() {
        return invoice.getBankdatenBank();
    }

    @Override
    public String getOwnCountry() {
        return settings.getSettings().getZugfredLand();
    }

    @Override
    public String getOwnIBAN() {
        return invoice.getBankdatenKonto();
    }

    @Override
    public String getOwnLocation() {
        return settings.getSettings().getZugfredOrt();
    }

    @Override
    public String getOwnOrganisationName() {
        return settings.getSettings().getZugfredOrgname();
    }

    @Override
    public String getOwnStreet() {
        return settings.getSettings().getZugfredStr();
    }

    @Override
    public String getOwnTaxID() {
        // Steuernum
        return settings.getSettings().getZugfredTaxId();
    }

    @Override
    public String getOwnVATID() {
        // UID gemäß Settings
        return settings.getSettings().getZugfredVatId();
    }

    @Override
    public String getOwnZIP() {
        return settings.getSettings().getZugfredPlz();
    }

    @Override
    public IZUGFeRDExportableContact getRecipient() {
        // Each call creates a new contact, which reads the DTO when its getters are called.
        return new ZugferdContact( this );
    }

    @Override
    public BigDecimal getTotal() {
        // Total nettobetrag der Rechnung
        return invoice.getBetragNetto().toBigDecimal();
    }

    @Override
    public BigDecimal getTotalGross() {
        // Total bruttobetrag der Rechnung
        return invoice.getBetragBrutto().toBigDecimal();
    }

    @Override
    public IZUGFeRDExportableItem[] getZFItems() {
        // Items der Rechnung
        ZugferdItem[] items = new ZugferdItem[invoice.getRechnungsPositionen().size()];
        ZugferdProduct product;
        for( int i = 0; i < invoice.getRechnungsPositionen().size(); i++ ) {
            try {
                RechnungspositionDto rp = invoice.getRechnungsPositionen().get( i );
                // The position's Kennung is passed as the product description and its name as the
                // product name.
                product = new ZugferdProduct( this, rp.getKennung(), rp.getName(), rp.getEinheit(), invoice.getBetragMwstSatz().toBigDecimal() );
                TmBetrag preisNetto = new TmBetrag();
                TmBetrag preisBrutto = new TmBetrag();
                // The setting decides which stored price counts: with "NETTO" the position price
                // is net and the gross is derived from it; otherwise the price is taken as gross
                // and the net is derived, both with the same VAT rate.
                if( settings.getSettings().getPreisenart().equals( "NETTO" )) {
                    preisNetto = rp.getPreis();
                    preisBrutto = TaxCalculatorDialog.computeGrossFromNet( preisNetto, invoice.getBetragMwstSatz() );
                } else {
                    preisBrutto = rp.getPreis();
                    preisNetto = TaxCalculatorDialog.computeNetFromGross( invoice.getBetragMwstSatz(), preisBrutto );
                }
                TmBetrag menge = rp.getFaktor();
                TmBetrag bruttoGesamt = preisBrutto.multiplizieren( menge );
                items[i] = new ZugferdItem( this, preisNetto.toBigDecimal(), preisBrutto.toBigDecimal(), menge.toBigDecimal(), bruttoGesamt.toBigDecimal(), product );            
            }
            catch( Exception ex ){
                // A failure in any position aborts the whole item list as an IllegalStateException
                // after logging.
                InvoiceHtmlBuilder.logMessage("Error: IZUGFeRDExportableItem");
                throw new IllegalStateException(ex);
            }
        }

        return items;
    }
}
