// Stand-in for the ZUGFeRD library's old API (not served by a registry): the invoice as a whole,
// as dordeto.zugferd.ZugferdInvoice supplies it.
package org.mustangproject.ZUGFeRD;

import java.math.BigDecimal;
import java.util.Date;

public interface IZUGFeRDExportableTransaction {
    Date getDeliveryDate();
    Date getDueDate();
    Date getIssueDate();
    String getNumber();
    String getOwnBIC();
    String getOwnBankName();
    String getOwnCountry();
    String getOwnIBAN();
    String getOwnLocation();
    String getOwnOrganisationName();
    String getOwnStreet();
    String getOwnTaxID();
    String getOwnVATID();
    String getOwnZIP();
    IZUGFeRDExportableContact getRecipient();
    BigDecimal getTotal();
    BigDecimal getTotalGross();
    IZUGFeRDExportableItem[] getZFItems();
}
