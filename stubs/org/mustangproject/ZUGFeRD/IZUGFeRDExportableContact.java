// Stand-in for the ZUGFeRD library's old API (not served by a registry): the recipient of an
// invoice, as dordeto.zugferd.ZugferdContact supplies it.
package org.mustangproject.ZUGFeRD;

public interface IZUGFeRDExportableContact {
    String getCountry();
    String getLocation();
    String getName();
    String getStreet();
    String getVATID();
    String getZIP();
}
