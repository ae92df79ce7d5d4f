package dordeto.ui;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.KundeDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.RechnungStore;
import dordeto.dto.TmBetrag;
import dordeto.ui2.InvoiceListPanel;

/** This class handles the xml events of the SAX parser.
 */
public final class RechnungXmlHandler extends DefaultHandler {

    private Controller appContext;
    private RechnungDto invoice = null; // is created at an <rv_invoice> tag.
    private KundeDto customer = null; // is created at an <customer> tag.
    private RechnungspositionDto item = null; // is created at an <item> tag.
    private List invoices = new ArrayList(); // list of RechnungDto
    private List customers = new ArrayList(); // list of KundeDto
    private int grossPriceFlag = 0; // By default a netto price will be inserted. It computes the gross price and the tax sum.
    private int customerImportFlag = 0; // when the customer already exists, the import flag decides to import it again (flag=1) or not (flag=0).
    private int numberTypeFlag = 0; // generate next consecutive number with customer number.

    
    public RechnungXmlHandler(Controller ct) {
        appContext = ct;
    }


    /** Is called at start of the parsing */
    public final void startDocument() {
        // nothing to do
    }


    /** Is called at end of the parsing */
    public final void endDocument() {
        // nothing to do
    }

    
    /** Is called at start of an element */
    public final void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {

        String el; // elementname
        // Parsers that are not namespace-aware leave localName empty and deliver the name only in
        // qName. The same fallback is used for the attribute names below.
        if("".equals(localName)) {
            el = qName;
        }
        else el = localName;

        if(el.equalsIgnoreCase("rv_import")) {
            // nothing to do
        }
        else if(el.equalsIgnoreCase("rv_invoice")) {
            //**** rv_invoice
            // open invoice tag
            if(invoice != null) throw new SAXException("[RVXML-101] Tag is allready open: rv_invoice");
            // The invoice gets its defaults before the attributes are read, so the attributes
            // override them, including the template chosen by "type". An attribute listed before
            // "type" could then be overwritten by that template.
            invoice = new RechnungDto();

            // fill invoice dto with default values
            InvoiceListPanel.fillDefaults(appContext, invoice);

            // insert attributes of rv_invoice
            if(attributes != null) {
                for(int i=0; i<attributes.getLength(); i++) {

                    String ln = attributes.getLocalName(i);
                    String av = attributes.getValue(i);
                    // An empty value keeps the default and is not even checked against the
                    // attribute name, so an unknown attribute with an empty value passes without
                    // an error.
                    if(av.isEmpty()) continue; // empty field is allowed

                    if("".equals(ln)) ln = attributes.getQName(i);

                    // insert attributes in the invoice object
                    if(ln.equalsIgnoreCase("type")) {
                        if(false == InvoiceHtmlBuilder.applyInvoiceTemplate(appContext, invoice, av))
                            throw new SAXException("[RVXML-102] Invoice type is not found: "+av+"\nPlease specify in the program or change your XML file.");
                    }
                    else if(ln.equalsIgnoreCase("number")) invoice.setRechnungsNummer(av);
                    else if(ln.equalsIgnoreCase("date")) {
                        String conv = InvoiceHtmlBuilder.formatParsedDate(appContext, av);
                        if(conv == null)
                            throw new SAXException("[RVXML-103] Date format ("+InvoiceHtmlBuilder.dateTemplate(appContext)+") is incorrect (please check program-setup or change the date format in your XML file): "+av);
                        else invoice.setRechnungsDatum(conv);
                    }
                    else if(ln.equalsIgnoreCase("service_from")) {
                        String conv = InvoiceHtmlBuilder.formatParsedDate(appContext, av);
                        if(conv == null)
                            throw new SAXException("[RVXML-104] Date format ("+InvoiceHtmlBuilder.dateTemplate(appContext)+") is incorrect (please check program-setup or change the date format in your XML file): "+av);
                        else invoice.setRechnungsLeistungAb(conv);
                    }
                    else if(ln.equalsIgnoreCase("service_to")) {
                        String conv = InvoiceHtmlBuilder.formatParsedDate(appContext, av);
                        if(conv == null)
                            throw new SAXException("[RVXML-105] Date format ("+InvoiceHtmlBuilder.dateTemplate(appContext)+") is incorrect (please check program-setup or change the date format in your XML file): "+av);
                        else invoice.setRechnungsLeistungBis(conv);
                    }
                    else if(ln.equalsIgnoreCase("due")) {
                        String conv = InvoiceHtmlBuilder.formatParsedDate(appContext, av);
                        if(conv == null)
                            throw new SAXException("[RVXML-106] Date format ("+InvoiceHtmlBuilder.dateTemplate(appContext)+") is incorrect (please check program-setup or change the date format in your XML file): "+av);
                        else invoice.setRechnungsZahlenBis(conv);
                    }
                    else if(ln.equalsIgnoreCase("paid")) {
                        // Only "X", in either case, marks the invoice as paid, and any other
                        // non-empty value marks it as open.
                        if(av.equalsIgnoreCase("X")) invoice.setRechnungsZahlungsstatus("bezahlt");
                        else invoice.setRechnungsZahlungsstatus("offen");
                    }
                    else if(ln.equalsIgnoreCase("paid_date")) {
                        String conv = InvoiceHtmlBuilder.formatParsedDate(appContext, av);
                        if(conv == null)
                            throw new SAXException("[RVXML-107] Date format ("+InvoiceHtmlBuilder.dateTemplate(appContext)+") is incorrect (please check program-setup or change the date format in your XML file): "+av);
                        else invoice.setRechnungsBezahltam(conv);
                    }
                    else if(ln.equalsIgnoreCase("logo")) {
                        // ignored
                    }
                    else if(ln.equalsIgnoreCase("address")) {
                        // ignored
                    }
                    else if(ln.equalsIgnoreCase("note")) invoice.setRechnungsInternenotiz(av);
                    else if(ln.equalsIgnoreCase("text1")) invoice.setVorlageText1(av);
                    else if(ln.equalsIgnoreCase("text2")) invoice.setVorlageText2(av);
                    else if(ln.equalsIgnoreCase("tax")) {
                        try { // tax format (percent value) is read as GUI-VALUE.
                            // The tax is parsed in the GUI number format, while item amounts are
                            // parsed in the DB format, so the two use different notations in the
                            // same file.
                            TmBetrag tax = TmBetrag.getGuiToTmbetrag(appContext, av);
                            invoice.setBetragMwstSatz(tax);
                        }
                        catch(Exception ex) {
                            throw new SAXException("[RVXML-108] Tax format is incorrect (please check program-setup or change the tax format in your XML file): "+av);
                        }
                    }
                    else if(ln.equalsIgnoreCase("gross_price")) {
                        // The flag holds for the whole current invoice and is evaluated only when
                        // the invoice closes.
                        if(av.equalsIgnoreCase("X")) grossPriceFlag = 1;
                        else grossPriceFlag = 0;
                    }
                    else if(ln.equalsIgnoreCase("payment_method")) {
                        invoice.setZahlungsmethode(av);
                    }
                    else if(ln.equalsIgnoreCase("bankdata")) {
                        // ignored
                    }
                    else if(ln.equalsIgnoreCase("reason_payment")) {
                        invoice.setVerwendungszweck(av);
                    }
                    else if(ln.equalsIgnoreCase("footer")) {
                        // ignored
                    }
                    else if(ln.equalsIgnoreCase("account")) {
                        invoice.setGeldkonto(av);
                    }
                    else if(ln.equalsIgnoreCase("numbertype")) {
                        // Only the exact value "1" selects customer-based numbering.
                        if(av.equals("1")) numberTypeFlag = 1;
                        else numberTypeFlag = 0;
                    }
                    else {
                        throw new SAXException("[RVXML-109] Unknown Attribut by rv_invoice: "+ln);
                    }
                }
            }
        }
        else if(el.equalsIgnoreCase("customer")) {
        //**** customer
            // open customer tag
            if(customer != null) throw new SAXException("[RVXML-110] Tag customer is allready open.");
            // A customer may appear without an invoice. In that case it is only collected for the
            // customer list, at its own close tag.
            customer = new KundeDto(); // create new KundeDto

            // insert attributes of customer
            if(attributes != null) {
                for(int i=0; i<attributes.getLength(); i++) {
                    
                    String ln = attributes.getLocalName(i);
                    String av = attributes.getValue(i);
                    if(av.isEmpty()) continue; // empty field is allowed

                    if("".equals(ln)) ln = attributes.getQName(i);

                    // insert attributes in the customer object
                    if(ln.equalsIgnoreCase("cl_number")) customer.setKundennr(av);
                    else if(ln.equalsIgnoreCase("cl_name1")) customer.setEmpfaenger1(av);
                    else if(ln.equalsIgnoreCase("cl_name2")) customer.setEmpfaenger2(av);
                    else if(ln.equalsIgnoreCase("cl_str")) customer.setStrasse(av);
                    else if(ln.equalsIgnoreCase("cl_ind")) customer.setPlz(av);
                    else if(ln.equalsIgnoreCase("cl_city")) customer.setOrt(av);
                    else if(ln.equalsIgnoreCase("cl_county")) customer.setLand(av);
                    else if(ln.equalsIgnoreCase("cl_title")) customer.setKundenAnrede(av);
                    else if(ln.equalsIgnoreCase("cl_name")) customer.setKundenAnsprechpartner(av);
                    else if(ln.equalsIgnoreCase("cl_email")) customer.setKundenMail(av);
                    else if(ln.equalsIgnoreCase("cl_tel")) customer.setKundenTelefon(av);
                    else if(ln.equalsIgnoreCase("cl_note")) customer.setNotiz(av);
                    else if(ln.equalsIgnoreCase("cl_bank_owner")) customer.setBankInhaber(av);
                    else if(ln.equalsIgnoreCase("cl_bank_iban")) customer.setBankIBAN(av);
                    else if(ln.equalsIgnoreCase("cl_bank_bic")) customer.setBankBIC(av);
                    else if(ln.equalsIgnoreCase("cl_bank_name")) customer.setBankBankname(av);
                    else if(ln.equalsIgnoreCase("cl_import_mode")) {
                        // Only the exact value "1" allows overwriting an existing customer. The
                        // flag is reset when the invoice or the standalone customer closes.
                        if(av.equals("1")) customerImportFlag = 1;
                        else customerImportFlag = 0;
                    }
                    else {
                        throw new SAXException("[RVXML-111] Unknown Attribut by customer: "+ln);
                    }
                }
            }
        }
        else if(el.equalsIgnoreCase("invoice_items")) {
            // nothing to do
        }
        else if(el.equalsIgnoreCase("item")) {
        //**** item
            // open item tag
            if(invoice == null) throw new SAXException("[RVXML-112] Tag rv_invoice is not open.");
            if(item != null) throw new SAXException("[RVXML-113] Tag item is allready open.");
            item = new RechnungspositionDto();

            // insert attributes of item
            if(attributes != null) {
                for(int i=0; i<attributes.getLength(); i++) {

                    String ln = attributes.getLocalName(i);
                    String av = attributes.getValue(i);
                    if(av.isEmpty()) continue; // empty field is allowed

                    if("".equals(ln)) ln = attributes.getQName(i);

                    // insert attributes in the item object
                    if(ln.equalsIgnoreCase("code")) item.setKennung(av);
                    else if(ln.equalsIgnoreCase("name")) item.setName(av);
                    else if(ln.equalsIgnoreCase("price")) {
                        try { // price format is read as DB-VALUE.
                            // Item amounts use the DB number format, unlike the tax.
                            TmBetrag price = TmBetrag.getDbToTmbetrag(av);
                            item.setPreis(price);
                        }
                        catch(Exception ex) {
                            throw new SAXException("[RVXML-114] Price format is incorrect (please check program-setup or change the tax format in your XML file): "+av);
                        }
                    }
                    else if(ln.equalsIgnoreCase("unit")) item.setEinheit(av);
                    else if(ln.equalsIgnoreCase("factor")) {
                        try { // factor format is read as DB-VALUE.
                            TmBetrag factor = TmBetrag.getDbToTmbetrag(av);
                            item.setFaktor(factor);
                        }
                        catch(Exception ex) {
                            throw new SAXException("[RVXML-115] Factor format is incorrect (please check program-setup or change the tax format in your XML file): "+av);
                        }
                    }
                    else if(ln.equalsIgnoreCase("sum")) {
                        try { // sum format is read as DB-VALUE.
                            TmBetrag sum = TmBetrag.getDbToTmbetrag(av);
                            item.setSumme(sum);
                        }
                        catch(Exception ex) {
                            throw new SAXException("[RVXML-116] Sum format is incorrect (please check program-setup or change the tax format in your XML file): "+av);
                        }
                    }
                    else {
                        throw new SAXException("[RVXML-117] Unknown Attribut by rv_invoice: "+ln);
                    }
                }
            }
        }
        else {
            throw new SAXException("[RVXML-118] Unknown Element: "+el);
        }


    }



    /** Is called at end of an element */
    public final void endElement(String uri, String localName, String qName)
            throws SAXException {

        String el; // elementname
        if("".equals(localName)) {
            el = qName;
        }
        else el = localName;

        if(el.equalsIgnoreCase("rv_import")) {
            // nothing to do
        }
        else if(el.equalsIgnoreCase("rv_invoice")) {
        //**** rv_invoice
            // close invoice tag

            if(invoice == null) throw new SAXException("[RVXML-119] Tag rv_invoice is not open.");
            if(item != null) throw new SAXException("[RVXML-120] Tag item is not closed.");

            // insert tax and tax sum in invoice
            try {
                TmBetrag netPrice = new TmBetrag(); // sum of all invoice items
                // Items are added to the invoice only at their closing tag, and each one was
                // checked there so that factor times price equals sum. The net total therefore
                // covers every closed item of this invoice.
                for(RechnungspositionDto rp : invoice.getRechnungsPositionen()) {
                    netPrice = netPrice.plus(rp.getSumme());
                }

                // With the gross flag set, the summed item amounts are treated as gross and the
                // tax is split out of them; otherwise they are net and tax is added on top. The
                // tax rate comes from the tax attribute or from the defaults filled at the opening
                // tag.
                if(grossPriceFlag == 0) RechnungStore.computeFromNetto(invoice, netPrice, invoice.getBetragMwstSatz());
                else RechnungStore.computeFromBrutto(invoice, netPrice, invoice.getBetragMwstSatz());
            } catch (Exception ex) { // amounts could not be computed
                throw new SAXException(("[RVXML-121] Invoice can not be inserted. Please check the prices."));
            }

            // insert customer-information in invoice
            if(customer != null) {

                // create kundennummer
                if(customer.getKundennr().isEmpty()) customer.setKundennr(appContext.nextCustomerNumber());
                invoice.setKundennummer(customer.getKundennr());

                invoice.setKundenName1(customer.getEmpfaenger1());
                invoice.setKundenName2(customer.getEmpfaenger2());
                invoice.setKundenStrasse(customer.getStrasse());
                invoice.setKundenPlz(customer.getPlz());
                invoice.setKundenOrt(customer.getOrt());
                invoice.setKundenLand(customer.getLand());
                invoice.setKundenAnrede(customer.getKundenAnrede());
                invoice.setKundenAnsprechpartner(customer.getKundenAnsprechpartner());
                invoice.setKundenTelefon(customer.getKundenTelefon());
                invoice.setKundenMail(customer.getKundenMail());

                // now check additionally if customer must be inserted in the KundenListe
                if(existsInDatabase(customer)) {
                    // user can specify to import the new data to the existing one
                    if(customerImportFlag == 1 && isAlreadyImported(customer) == false) customers.add(customer);
                }
                else { //customer does not exist -> insert it in the KundenListe
                    // customer could be already imported -> do not insert it another time
                    if(isAlreadyImported(customer) == false) customers.add(customer);
                }
            }

            // create rechnungsnummer
            if(invoice.getRechnungsNummer().isEmpty()) {
                // Customer-based numbering needs a customer number. Since an empty number was
                // already filled at line 317 when a customer is present, the fallback to program
                // numbering is only reached when the flag is off or no customer tag came with this
                // invoice.
                if(numberTypeFlag == 1 && customer != null && customer.getKundennr().isEmpty() == false) { // number is based on the customer
                    String nr = RechnungStore.nextRechnungsNummer(appContext, customer.getKundennr());
                    invoice.setRechnungsNummer(nr);
                }
                else {
                    String nr = appContext.getDatabase().nextRechnungsNummer(); // number is based on the consecutive numbering of the program
                    invoice.setRechnungsNummer(nr);
                }
            }
            else {
                // check if invoice number already exists
                for(RechnungDto in : appContext.getDatabase().getRechnungService().getRechnungen()) {
                    // Identity check skips the invoice being closed, so only another stored
                    // invoice with the same number is a conflict. Numbers within the same file are
                    // not compared against each other here, because invoices are only collected in
                    // the list and not yet in the database.
                    if(in != invoice && in.getRechnungsNummer().equals(invoice.getRechnungsNummer())) {
                        throw new SAXException("[RVXML-122] Invoice number allready exists: "+invoice.getRechnungsNummer()+"\n"+
                                    "If you delete the invoice number, it will be automaticly generated by program.");
                    }
                }
            }

            // A missing invoice date defaults to today. A missing due date also defaults to today,
            // but only for invoices that are not paid.
            if(invoice.getRechnungsDatum().isEmpty()) invoice.setRechnungsDatum(InvoiceHtmlBuilder.getTodayString());
            if(invoice.getRechnungsZahlenBis().isEmpty() && invoice.getRechnungsZahlungsstatus().equals("bezahlt") == false)
                invoice.setRechnungsZahlenBis(InvoiceHtmlBuilder.getTodayString());

            invoices.add(invoice);
            invoice = null; // close invoice tag

            // A customer that is open inside an invoice is only cleared here, since the customer
            // close tag keeps it while an invoice is open. Clearing it ties each customer to just
            // one invoice, and the next invoice may then open a new customer tag.
            customer = null; // close customer tag

            // reset flags for the next invoice in the xml-file
            customerImportFlag = 0;
            grossPriceFlag = 0;
            numberTypeFlag = 0;
        }
        else if(el.equalsIgnoreCase("customer")) {
        //**** customer
            // close customer tag

            if(customer == null) throw new SAXException("[RVXML-123] Tag customer is not open.");

            // insert customer only here if there was no rv_invoice
            // otherwise it is inserted when the rv_invoice tag is closed.
            if(invoice == null) {
                // A customer with a number found in the database is added only when
                // cl_import_mode="1". A customer with an empty number never counts as existing or
                // already imported, so each one is added again as a new customer.
                if(existsInDatabase(customer)) {
                    // user can specify to import the new data to the existing one
                    if(customerImportFlag == 1 && isAlreadyImported(customer) == false) customers.add(customer);
                }
                else { //customer does not exist -> insert it in the KundenListe
                    // customer could be already imported -> do not insert it another time
                    if(isAlreadyImported(customer) == false) customers.add(customer);
                }

                customer = null; // close customer tag

                // reset flags for the next customer in the xml-file
                customerImportFlag = 0;
            }
        }
        else if(el.equalsIgnoreCase("invoice_items")) {
            // nothing to do
        }
        else if(el.equalsIgnoreCase("item")) {
        //**** item
            // close item tag

            if(item == null) throw new SAXException("[RVXML-124] Tag item is not open.");

            // compute an invoice item if not all amounts are set
            if(item.getFaktor().istGleich(new TmBetrag()) == false && item.getPreis().istGleich(new TmBetrag()) == false
                    && item.getSumme().istGleich(new TmBetrag())) {
                try {
                    TmBetrag sum = item.getFaktor().multiplizieren(item.getPreis());
                    item.setSumme(sum);
                }
                catch(Exception ex) {
                    throw new SAXException("[RVXML-125] Unknown error. "+item.getFaktor().toString()+" * "+item.getPreis().toString());
                }
            }
            else if(item.getFaktor().istGleich(new TmBetrag()) == false && item.getPreis().istGleich(new TmBetrag())
                    && item.getSumme().istGleich(new TmBetrag()) == false) {
                try {
                    TmBetrag price = item.getSumme().dividieren(item.getFaktor());
                    item.setPreis(price);
                }
                catch(Exception ex) {
                    throw new SAXException("[RVXML-126] Unknown error. "+item.getSumme().toString()+" / "+item.getFaktor().toString());
                }
            }

            // check if prices are correct
            try {
                TmBetrag sum = item.getFaktor().multiplizieren(item.getPreis());
                if(sum.istGleich(item.getSumme()) == false)  {
                    throw new SAXException("[RVXML-127] The prices are not correct: "+item.getPreis().toString()+" * "+
                        item.getFaktor().toString()+" <> "+item.getSumme().toString());
                }
            }
            catch(SAXException ex) {
                throw ex;
            }
            catch(Exception ex) {
                throw new SAXException("[RVXML-128] Unknown error. ");
            }

            // This relies on the item start tag having required an open invoice. An item is never
            // added to a null invoice, because the invoice cannot close while an item is open.
            invoice.getRechnungsPositionen().add(item);

            item = null; // close item tag
        }
        else {
            throw new SAXException("[RVXML-129] Unknown close-element: "+el);
        }
    }


    /** Is called for character data */
    public final void characters(char ch[], int start, int length) {
        // Nothing to do: Tag content are ignored.
    }

    /** Get the filled invoice list from the parsing */
    public final List getInvoices() throws SAXException {
        // A document whose last invoice was never closed is rejected here, not during parsing, so
        // the caller must call this after parse to detect it.
        if(invoice != null) throw new SAXException("[RVXML-130] Tag rv_invoice is not closed.");
        return invoices;
    }

    /** Get the filled customer list from the parsing */
    public final List getCustomers() throws SAXException {
        // A customer left open inside an unclosed invoice is also reported here.
        if(customer != null) throw new SAXException("[RVXML-131] Tag customer is not closed.");
        return customers;
    }

    /** Check if customer allready exists in the actual customer-database */
    private boolean existsInDatabase(KundeDto cd) {

        // An empty customer number cannot match, so such customers always count as new.
        if(cd.getKundennr().isEmpty()) return false;

        for(KundeDto c : appContext.getDatabase().getAdresseService().getKunden()) {
            if(cd.getKundennr().equals(c.getKundennr())) return true;
        }
        return false;
    }

    /** Check if customer was already imported from the customer-list (during xml parsing) */
    private boolean isAlreadyImported(KundeDto cd) {

        if(cd.getKundennr().isEmpty()) return false;

        // The comparison is only against customers collected in this parse, so duplicate numbers
        // within one file are added once.
        for(KundeDto c : (List<KundeDto>) customers) {
            if(cd.getKundennr().equals(c.getKundennr())) return true;
        }
        return false;
    }
}
