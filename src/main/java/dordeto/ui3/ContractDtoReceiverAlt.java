/*
 * Callback that passes each result to the owning panel's refresh method after a cast to
 * VertragDto, so a result of any other type throws ClassCastException.
 */
package dordeto.ui3;

import dordeto.dto.VertragDto;
import dordeto.fromTemplate.Callback;

final class ContractDtoReceiverAlt implements Callback
{
    private ContractPanel2 owner;

    ContractDtoReceiverAlt(ContractPanel2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void accept(Object result)
    {
        this.owner.refresh((VertragDto) result);
    }

}
