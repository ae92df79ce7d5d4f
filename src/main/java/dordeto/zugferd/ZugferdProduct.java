/*
 * Value holder for the product part of one position, created by ZugferdInvoice.getZFItems:
 * description carries the position's Kennung, name its name, and vatPercent the invoice-wide VAT
 * rate that every item shares.
 */
package dordeto.zugferd;

import java.math.BigDecimal;

import org.mustangproject.ZUGFeRD.IZUGFeRDExportableProduct;

final class ZugferdProduct implements IZUGFeRDExportableProduct {

    public ZugferdProduct( ZugferdInvoice invoiceItem, String description, String name, String unit, BigDecimal vatPercent ) {
        this.description = description;
        this.name = name;
        this.unit = unit;
        this.vatPercent = vatPercent;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUnit() {
        return unit;
    }

    @Override
    public BigDecimal getVATPercent() {
        return vatPercent;
    }
    private String description, name, unit;
    private BigDecimal vatPercent;
}
