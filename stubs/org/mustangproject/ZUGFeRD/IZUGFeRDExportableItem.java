// Stand-in for the ZUGFeRD library's old API (not served by a registry): one invoice line, as
// dordeto.zugferd.ZugferdItem supplies it.
package org.mustangproject.ZUGFeRD;

import java.math.BigDecimal;

public interface IZUGFeRDExportableItem {
    BigDecimal getPrice();
    BigDecimal getPriceGross();
    BigDecimal getQuantity();
    BigDecimal getTotalGross();
    IZUGFeRDExportableProduct getProduct();
}
