/*
 * Value holder for one invoice position, built by ZugferdInvoice.getZFItems and read by the
 * ZUGFeRD exporter; no field changes after construction. price is the net unit price, priceGross
 * the gross unit price, and totalGross the gross unit price already multiplied by quantity, so the
 * getters compute nothing.
 */
package dordeto.zugferd;

import java.math.BigDecimal;

import org.mustangproject.ZUGFeRD.IZUGFeRDExportableItem;
import org.mustangproject.ZUGFeRD.IZUGFeRDExportableProduct;

final class ZugferdItem implements IZUGFeRDExportableItem {

    public ZugferdItem( ZugferdInvoice invoiceItem, BigDecimal preisNetto,  BigDecimal preisBrutto,  BigDecimal menge, BigDecimal bruttoGesamt, ZugferdProduct product ) {
        this.price = preisNetto;
        this.priceGross = preisBrutto;
        this.quantity = menge;
        this.totalGross = bruttoGesamt;
        this.product = product;
    }

    @Override
    public BigDecimal getPrice() {
        return price;
    }

    @Override
    public BigDecimal getPriceGross() {
        return priceGross;
    }

    @Override
    public BigDecimal getQuantity() {
        return quantity;
    }

    @Override
    public BigDecimal getTotalGross() {
        return totalGross;
    }

    @Override
    public IZUGFeRDExportableProduct getProduct() {
        return product;
    }

    private BigDecimal price;
    private BigDecimal priceGross;
    private BigDecimal quantity;
    private BigDecimal totalGross;
    private ZugferdProduct product;
}
