/*
 * Callback that casts each received result to VertragDto and hands it to the owning
 * ContractPanel2's refresh method.
 */
package dordeto.ui3;

import dordeto.dto.VertragDto;
import dordeto.fromTemplate.Callback;

final class ContractDtoReceiver implements Callback
{
    private ContractPanel2 owner;

    ContractDtoReceiver(ContractPanel2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void accept(Object result)
    {
        this.owner.refresh((VertragDto) result);
    }

}
