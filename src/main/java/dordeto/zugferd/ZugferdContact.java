/*
 * Supplies the invoice recipient to the ZUGFeRD exporter by reading the customer fields of the
 * RechnungDto held by the given ZugferdInvoice on each call, so it reflects the DTO's current
 * state.
 */
package dordeto.zugferd;

import org.mustangproject.ZUGFeRD.IZUGFeRDExportableContact;

final class ZugferdContact implements IZUGFeRDExportableContact {

    ZugferdContact( ZugferdInvoice zugferdInvoice ) {
        this.invoice = zugferdInvoice;
    }

    @Override
    public String getCountry() {
        return invoice.invoice.getKundenLand();
    }

    @Override
    public String getLocation() {
        return invoice.invoice.getKundenOrt();
    }

    @Override
    public String getName() {
        return invoice.invoice.getKundenName1();
    }

    @Override
    public String getStreet() {
        return invoice.invoice.getKundenStrasse();
    }

    @Override
    public String getVATID() {
        // The recipient VAT ID is always an empty string.
        return "";        
    }

    @Override
    public String getZIP() {
        return invoice.invoice.getKundenPlz();
    }

    private ZugferdInvoice invoice;
}
