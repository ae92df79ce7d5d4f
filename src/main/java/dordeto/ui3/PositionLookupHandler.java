/*
 * Callback that receives a product id and a reply callback, looks the id up through the firm
 * service and, when a position is found, adds it to the owning panel before replying.
 */
package dordeto.ui3;

import java.util.List;

import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.ResultMessage;

final class PositionLookupHandler implements Callback
{
    private ContractPanel owner;

    PositionLookupHandler(ContractPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void accept(Object result)
    {
        // Element 0 must be the id String and element 1 the reply Callback; another layout fails
        // on the cast or the index.
        List objects = (List) result;
        String productId = (String) objects.get(0);
        Callback callback = (Callback) objects.get(1);

        RechnungspositionDto dto = this.owner.context.getDatabase().getFirmaService().findByKennung(productId);
        if (dto != null)
        {
            // A found position starts with factor 1, and its sum is set to price times 1.
            dto.setFaktor(new TmBetrag(1L));
            try
            {
                dto.setSumme(dto.getPreis().multiplizieren(1L));
            }
            catch (Exception ex)
            {
                // The position is still added and reported after a failure, with its sum left as
                // found.
                this.owner.context.showFailure();
            }
            this.owner.onPosition(dto);
            callback.accept(new ResultMessage("1", this.owner.context.translateId(1316), "0", "0"));
            return;
        }
        // The not-found case replies with a different message, so one reply is sent either way.
        callback.accept(new ResultMessage("1", this.owner.context.translateId(1318), "1"));
    }

}
