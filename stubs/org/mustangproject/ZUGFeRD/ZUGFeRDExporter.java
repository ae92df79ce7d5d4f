// Stand-in for the ZUGFeRD library's old API (not served by a registry), written from what
// dordeto.zugferd.ZugferdInvoice calls, on PDFBox 1.8: PDFmakeA3compliant gives the document the
// PDF/A-3 metadata and sRGB output intent, PDFattachZugferdFile builds the invoice XML from the
// transaction's getters and embeds it in the PDF as a file.
package org.mustangproject.ZUGFeRD;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_Profile;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentCatalog;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDDocumentNameDictionary;
import org.apache.pdfbox.pdmodel.PDEmbeddedFilesNameTreeNode;
import org.apache.pdfbox.pdmodel.common.PDMetadata;
import org.apache.pdfbox.pdmodel.common.filespecification.PDComplexFileSpecification;
import org.apache.pdfbox.pdmodel.common.filespecification.PDEmbeddedFile;
import org.apache.pdfbox.pdmodel.graphics.color.PDOutputIntent;

public class ZUGFeRDExporter {

    public static final String FILE_NAME = "ZUGFeRD-invoice.xml";

    private String producer = "";
    private String author = "";
    private Calendar created = Calendar.getInstance();

    /**
     * Unlike the library, which by default checks that the input is already valid PDF/A-1 and
     * throws an IOException unless told to ignore such errors, this stub accepts any document and
     * only sets the information, the output intent and the metadata.
     */
    public void PDFmakeA3compliant(PDDocument doc, String producer, String author, boolean addCreationInfo) throws IOException {
        this.producer = producer;
        this.author = author;
        PDDocumentInformation info = doc.getDocumentInformation();
        info.setProducer(producer);
        info.setAuthor(author);
        if (addCreationInfo) {
            info.setCreator(producer);
            info.setCreationDate(created);
        }
        info.setModificationDate(created);
        PDDocumentCatalog catalog = doc.getDocumentCatalog();
        if (catalog.getOutputIntent().isEmpty()) {
            try {
                PDOutputIntent intent = new PDOutputIntent(doc, new ByteArrayInputStream(ICC_Profile.getInstance(ColorSpace.CS_sRGB).getData()));
                intent.setInfo("sRGB IEC61966-2.1");
                intent.setOutputCondition("sRGB IEC61966-2.1");
                intent.setOutputConditionIdentifier("sRGB IEC61966-2.1");
                intent.setRegistryName("http://www.color.org");
                catalog.addOutputIntent(intent);
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        writeMetadata(doc, false);
    }

    public void PDFattachZugferdFile(PDDocument doc, IZUGFeRDExportableTransaction trans) throws IOException {
        byte[] xml = buildXml(trans).getBytes(StandardCharsets.UTF_8);
        PDEmbeddedFile file = new PDEmbeddedFile(doc, new ByteArrayInputStream(xml));
        file.setSubtype("text/xml");
        file.setSize(xml.length);
        file.setCreationDate(created);
        file.setModDate(created);
        PDComplexFileSpecification spec = new PDComplexFileSpecification();
        spec.setFile(FILE_NAME);
        spec.setFileUnicode(FILE_NAME);
        spec.setEmbeddedFile(file);
        spec.getCOSDictionary().setName("AFRelationship", "Alternative");
        spec.getCOSDictionary().setString("Desc", "ZUGFeRD invoice");

        PDDocumentCatalog catalog = doc.getDocumentCatalog();
        PDEmbeddedFilesNameTreeNode tree = new PDEmbeddedFilesNameTreeNode();
        tree.setNames(Collections.singletonMap(FILE_NAME, spec));
        PDDocumentNameDictionary names = catalog.getNames();
        if (names == null) {
            names = new PDDocumentNameDictionary(catalog);
        }
        names.setEmbeddedFiles(tree);
        catalog.setNames(names);
        COSArray af = new COSArray();
        af.add(spec.getCOSObject());
        catalog.getCOSDictionary().setItem("AF", af);
        writeMetadata(doc, true);
    }

    /** The XMP packet: PDF/A-3 identification, Dublin Core and, once attached, the ZUGFeRD schema. */
    private void writeMetadata(PDDocument doc, boolean zugferd) throws IOException {
        String date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(created.getTime());
        StringBuilder x = new StringBuilder();
        x.append("<?xpacket begin=\"\uFEFF\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n")
         .append("<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">\n")
         .append("<rdf:Description rdf:about=\"\" xmlns:pdfaid=\"http://www.aiim.org/pdfa/ns/id/\"><pdfaid:part>3</pdfaid:part><pdfaid:conformance>B</pdfaid:conformance></rdf:Description>\n")
         .append("<rdf:Description rdf:about=\"\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:creator><rdf:Seq><rdf:li>").append(esc(author))
         .append("</rdf:li></rdf:Seq></dc:creator></rdf:Description>\n")
         .append("<rdf:Description rdf:about=\"\" xmlns:xmp=\"http://ns.adobe.com/xap/1.0/\"><xmp:CreatorTool>").append(esc(producer))
         .append("</xmp:CreatorTool><xmp:CreateDate>").append(date).append("</xmp:CreateDate><xmp:ModifyDate>").append(date)
         .append("</xmp:ModifyDate></rdf:Description>\n")
         .append("<rdf:Description rdf:about=\"\" xmlns:pdf=\"http://ns.adobe.com/pdf/1.3/\"><pdf:Producer>").append(esc(producer))
         .append("</pdf:Producer></rdf:Description>\n");
        if (zugferd) {
            x.append("<rdf:Description rdf:about=\"\" xmlns:zf=\"urn:ferd:pdfa:CrossIndustryDocument:invoice:1p0#\"><zf:DocumentType>INVOICE</zf:DocumentType>")
             .append("<zf:DocumentFileName>").append(FILE_NAME).append("</zf:DocumentFileName><zf:Version>1.0</zf:Version>")
             .append("<zf:ConformanceLevel>BASIC</zf:ConformanceLevel></rdf:Description>\n");
        }
        x.append("</rdf:RDF></x:xmpmeta>\n<?xpacket end=\"w\"?>");
        PDMetadata metadata = new PDMetadata(doc);
        metadata.importXMPMetadata(x.toString().getBytes(StandardCharsets.UTF_8));
        doc.getDocumentCatalog().setMetadata(metadata);
    }

    /** The invoice as a ZUGFeRD 1.0 (basic) CrossIndustryDocument. */
    String buildXml(IZUGFeRDExportableTransaction t) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        IZUGFeRDExportableContact r = t.getRecipient();
        StringBuilder x = new StringBuilder();
        x.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
         .append("<rsm:CrossIndustryDocument xmlns:rsm=\"urn:ferd:CrossIndustryDocument:invoice:1p0\" ")
         .append("xmlns:ram=\"urn:un:unece:uncefact:data:standard:ReusableAggregateBusinessInformationEntity:12\" ")
         .append("xmlns:udt=\"urn:un:unece:uncefact:data:standard:UnqualifiedDataType:15\">\n")
         .append("<rsm:SpecifiedExchangedDocumentContext><ram:GuidelineSpecifiedDocumentContextParameter><ram:ID>urn:ferd:CrossIndustryDocument:invoice:1p0:basic</ram:ID>")
         .append("</ram:GuidelineSpecifiedDocumentContextParameter></rsm:SpecifiedExchangedDocumentContext>\n")
         .append("<rsm:HeaderExchangedDocument><ram:ID>").append(esc(t.getNumber())).append("</ram:ID><ram:Name>RECHNUNG</ram:Name><ram:TypeCode>380</ram:TypeCode>")
         .append(date("ram:IssueDateTime", t.getIssueDate(), day)).append("</rsm:HeaderExchangedDocument>\n")
         .append("<rsm:SpecifiedSupplyChainTradeTransaction>\n<ram:ApplicableSupplyChainTradeAgreement>")
         .append("<ram:SellerTradeParty><ram:Name>").append(esc(t.getOwnOrganisationName())).append("</ram:Name>")
         .append(address(t.getOwnZIP(), t.getOwnStreet(), t.getOwnLocation(), t.getOwnCountry()))
         .append("<ram:SpecifiedTaxRegistration><ram:ID schemeID=\"FC\">").append(esc(t.getOwnTaxID())).append("</ram:ID></ram:SpecifiedTaxRegistration>")
         .append("<ram:SpecifiedTaxRegistration><ram:ID schemeID=\"VA\">").append(esc(t.getOwnVATID())).append("</ram:ID></ram:SpecifiedTaxRegistration>")
         .append("</ram:SellerTradeParty>\n<ram:BuyerTradeParty><ram:Name>").append(esc(r.getName())).append("</ram:Name>")
         .append(address(r.getZIP(), r.getStreet(), r.getLocation(), r.getCountry()))
         .append("<ram:SpecifiedTaxRegistration><ram:ID schemeID=\"VA\">").append(esc(r.getVATID())).append("</ram:ID></ram:SpecifiedTaxRegistration>")
         .append("</ram:BuyerTradeParty></ram:ApplicableSupplyChainTradeAgreement>\n")
         .append("<ram:ApplicableSupplyChainTradeDelivery><ram:ActualDeliverySupplyChainEvent>").append(date("ram:OccurrenceDateTime", t.getDeliveryDate(), day))
         .append("</ram:ActualDeliverySupplyChainEvent></ram:ApplicableSupplyChainTradeDelivery>\n")
         .append("<ram:ApplicableSupplyChainTradeSettlement><ram:PaymentReference>").append(esc(t.getNumber())).append("</ram:PaymentReference>")
         .append("<ram:InvoiceCurrencyCode>EUR</ram:InvoiceCurrencyCode>\n<ram:SpecifiedTradeSettlementPaymentMeans><ram:TypeCode>42</ram:TypeCode>")
         .append("<ram:PayeePartyCreditorFinancialAccount><ram:IBANID>").append(esc(t.getOwnIBAN())).append("</ram:IBANID></ram:PayeePartyCreditorFinancialAccount>")
         .append("<ram:PayeeSpecifiedCreditorFinancialInstitution><ram:BICID>").append(esc(t.getOwnBIC())).append("</ram:BICID><ram:Name>")
         .append(esc(t.getOwnBankName())).append("</ram:Name></ram:PayeeSpecifiedCreditorFinancialInstitution></ram:SpecifiedTradeSettlementPaymentMeans>\n");

        // Net line totals by VAT rate give the tax breakdown.
        Map<BigDecimal, BigDecimal> basisByRate = new TreeMap<>();
        StringBuilder lines = new StringBuilder();
        IZUGFeRDExportableItem[] items = t.getZFItems();
        for (int i = 0; i < items.length; i++) {
            IZUGFeRDExportableItem item = items[i];
            if (item == null) {
                continue;
            }
            IZUGFeRDExportableProduct p = item.getProduct();
            BigDecimal lineNet = item.getPrice().multiply(item.getQuantity()).setScale(2, RoundingMode.HALF_UP);
            basisByRate.merge(p.getVATPercent().stripTrailingZeros(), lineNet, BigDecimal::add);
            lines.append("<ram:IncludedSupplyChainTradeLineItem><ram:AssociatedDocumentLineDocument><ram:LineID>").append(i + 1)
                 .append("</ram:LineID></ram:AssociatedDocumentLineDocument><ram:SpecifiedSupplyChainTradeAgreement><ram:GrossPriceProductTradePrice>")
                 .append(amount("ram:ChargeAmount", item.getPriceGross())).append("</ram:GrossPriceProductTradePrice><ram:NetPriceProductTradePrice>")
                 .append(amount("ram:ChargeAmount", item.getPrice())).append("</ram:NetPriceProductTradePrice></ram:SpecifiedSupplyChainTradeAgreement>")
                 .append("<ram:SpecifiedSupplyChainTradeDelivery><ram:BilledQuantity unitCode=\"").append(esc(p.getUnit())).append("\">")
                 .append(item.getQuantity().setScale(4, RoundingMode.HALF_UP).toPlainString()).append("</ram:BilledQuantity></ram:SpecifiedSupplyChainTradeDelivery>")
                 .append("<ram:SpecifiedSupplyChainTradeSettlement><ram:ApplicableTradeTax><ram:TypeCode>VAT</ram:TypeCode><ram:CategoryCode>S</ram:CategoryCode>")
                 .append("<ram:ApplicablePercent>").append(p.getVATPercent().setScale(2, RoundingMode.HALF_UP).toPlainString()).append("</ram:ApplicablePercent></ram:ApplicableTradeTax>")
                 .append("<ram:SpecifiedTradeSettlementMonetarySummation>").append(amount("ram:LineTotalAmount", lineNet))
                 .append("</ram:SpecifiedTradeSettlementMonetarySummation></ram:SpecifiedSupplyChainTradeSettlement>")
                 .append("<ram:SpecifiedTradeProduct><ram:SellerAssignedID>").append(esc(p.getDescription())).append("</ram:SellerAssignedID><ram:Name>")
                 .append(esc(p.getName())).append("</ram:Name></ram:SpecifiedTradeProduct></ram:IncludedSupplyChainTradeLineItem>\n");
        }
        BigDecimal lineTotal = BigDecimal.ZERO;
        for (Map.Entry<BigDecimal, BigDecimal> e : basisByRate.entrySet()) {
            lineTotal = lineTotal.add(e.getValue());
            BigDecimal tax = e.getValue().multiply(e.getKey()).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            x.append("<ram:ApplicableTradeTax>").append(amount("ram:CalculatedAmount", tax)).append("<ram:TypeCode>VAT</ram:TypeCode>")
             .append(amount("ram:BasisAmount", e.getValue())).append("<ram:CategoryCode>S</ram:CategoryCode><ram:ApplicablePercent>")
             .append(e.getKey().setScale(2, RoundingMode.HALF_UP).toPlainString()).append("</ram:ApplicablePercent></ram:ApplicableTradeTax>\n");
        }
        x.append("<ram:SpecifiedTradePaymentTerms>").append(date("ram:DueDateDateTime", t.getDueDate(), day)).append("</ram:SpecifiedTradePaymentTerms>\n")
         .append("<ram:SpecifiedTradeSettlementMonetarySummation>").append(amount("ram:LineTotalAmount", lineTotal))
         .append(amount("ram:TaxBasisTotalAmount", t.getTotal())).append(amount("ram:TaxTotalAmount", t.getTotalGross().subtract(t.getTotal())))
         .append(amount("ram:GrandTotalAmount", t.getTotalGross())).append(amount("ram:DuePayableAmount", t.getTotalGross()))
         .append("</ram:SpecifiedTradeSettlementMonetarySummation>\n</ram:ApplicableSupplyChainTradeSettlement>\n")
         .append(lines).append("</rsm:SpecifiedSupplyChainTradeTransaction>\n</rsm:CrossIndustryDocument>\n");
        return x.toString();
    }

    private static String address(String zip, String street, String location, String country) {
        return "<ram:PostalTradeAddress><ram:PostcodeCode>" + esc(zip) + "</ram:PostcodeCode><ram:LineOne>" + esc(street)
            + "</ram:LineOne><ram:CityName>" + esc(location) + "</ram:CityName><ram:CountryID>" + esc(country)
            + "</ram:CountryID></ram:PostalTradeAddress>";
    }

    private static String date(String tag, Date date, SimpleDateFormat format) {
        return "<" + tag + "><udt:DateTimeString format=\"102\">" + format.format(date) + "</udt:DateTimeString></" + tag + ">";
    }

    private static String amount(String tag, BigDecimal value) {
        return "<" + tag + " currencyID=\"EUR\">" + value.setScale(2, RoundingMode.HALF_UP).toPlainString() + "</" + tag + ">";
    }

    private static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
