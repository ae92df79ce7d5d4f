/*
 * Callback that takes a position group and adds each of its positions to the owning panel, one
 * call per position.
 */
package dordeto.ui3;


import dordeto.dto.RechnungspositionDto;
import dordeto.dto.RpgruppeDto;
import dordeto.fromTemplate.Callback;

final class GroupPositionsHandler implements Callback
{
    private ContractPanel owner;

    GroupPositionsHandler(ContractPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void accept(Object result)
    {
        RpgruppeDto dto = (RpgruppeDto) result;
        // Positions go to onPosition in list order; an empty list adds nothing.
        for (RechnungspositionDto dto2 : dto.getListe())
        {
            this.owner.onPosition(dto2);
        }
    }

}
