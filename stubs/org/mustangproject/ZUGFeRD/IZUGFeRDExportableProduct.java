// Stand-in for the ZUGFeRD library's old API (not served by a registry): the product of one
// invoice line, as dordeto.zugferd.ZugferdProduct supplies it.
package org.mustangproject.ZUGFeRD;

import java.math.BigDecimal;

public interface IZUGFeRDExportableProduct {
    String getDescription();
    String getName();
    String getUnit();
    BigDecimal getVATPercent();
}
