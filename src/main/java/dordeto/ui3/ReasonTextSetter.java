/*
 * Callback that casts the result to VertragskuendgrDto and passes its getGrund text to
 * Helpers.selectOrAddItem together with the owner's cancelReasonCombo.
 */
package dordeto.ui3;

import dordeto.dto.VertragskuendgrDto;
import dordeto.fromTemplate.Callback;
import dordeto.util.Helpers;

final class ReasonTextSetter implements Callback
{
    private ContractPanel owner;

    ReasonTextSetter(ContractPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void accept(Object result)
    {
        VertragskuendgrDto dto = (VertragskuendgrDto) result;
        Helpers.selectOrAddItem(dto.getGrund(), this.owner.cancelReasonCombo);
    }

}
