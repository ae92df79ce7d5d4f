/*
 * Callback that casts the result to RechnungsbezeichnungDto and passes its getBezeichnung text to
 * Helpers.selectOrAddItem together with the owner's invoiceTypeCombo.
 */
package dordeto.ui3;

import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.fromTemplate.Callback;
import dordeto.util.Helpers;

final class DescriptionTextSetter implements Callback
{
    private ContractSettlementPanel owner;

    DescriptionTextSetter(ContractSettlementPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void accept(Object result)
    {
        // A result of another type throws ClassCastException here, before the combo is touched.
        RechnungsbezeichnungDto dto = (RechnungsbezeichnungDto) result;
        Helpers.selectOrAddItem(dto.getBezeichnung(), this.owner.invoiceTypeCombo);
    }

}
