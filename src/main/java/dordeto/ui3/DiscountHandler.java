/*
 * Turns a chosen discount into a negative invoice position: it computes the discount value, asks
 * the user to confirm it, and on yes passes a one-unit position priced at that value to the owning
 * panel's onPosition.
 */
package dordeto.ui3;

import java.util.List;

import javax.swing.JOptionPane;

import dordeto.dto.RabattDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;
import dordeto.dto.VertragsposDto;
import dordeto.fromTemplate.Callback;

final class DiscountHandler implements Callback
{
    private ContractPanel owner;

    DiscountHandler(ContractPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void accept(Object result)
    {
        RabattDto dto = (RabattDto) result;

        // Starts the running total for the percentage branch; type 0 replaces it with the stored
        // fixed amount.
        TmBetrag rabattWert = new TmBetrag();
        if (dto.getTyp() == 0)
        {
            rabattWert = TmBetrag.parseDbToTmbetrag_OhneException(dto.getBetrag());
        }
        else
        {
            // Sums every position's getSumme, multiplies by the percentage and divides by 100,
            // e.g. sums 40 and 60 at 10 percent give 100 × 10 / 100 = 10.
            try
            {
                for (VertragsposDto position : (List<VertragsposDto>) this.owner.positionsModel.getPositions())
                    rabattWert = rabattWert.plus(position.getRechpos().getSumme());
                rabattWert = rabattWert.multiplizieren(TmBetrag.parseDbToTmbetrag_OhneException(dto.getProzent()));
                rabattWert = rabattWert.dividieren(100L);
            }
            catch (Exception ex)
            {
                // After a failure the dialog still runs with whatever value was reached before the
                // throw.
                this.owner.context.showFailure();
            }
        }
        // setZeichen(-1) runs in both branches, before the value is shown and stored.
        rabattWert.setZeichen(-1);
        int execute = JOptionPane.showConfirmDialog(
                null,
                this.owner.context.translateId(459) + "\n" +
                        this.owner.context.translateId(8) + ": " + dto.getBezeichnung() + "\n" +
                        this.owner.context.translateId(53) + ": " + rabattWert.toString() + " " + this.owner.context.getCurrencySymbol(),
                this.owner.context.translateId(60),
                JOptionPane.YES_NO_OPTION);
        // NO and a closed dialog both return here, so no position is added.
        if (execute != JOptionPane.YES_OPTION)
        {
            return;
        }

        RechnungspositionDto rdto = new RechnungspositionDto();
        rdto.setName(dto.getBezeichnung());
        rdto.setFaktor(new TmBetrag(1L));
        rdto.setPreis(rabattWert);
        rdto.setSumme(rabattWert);
        this.owner.onPosition(rdto);
    }

}
