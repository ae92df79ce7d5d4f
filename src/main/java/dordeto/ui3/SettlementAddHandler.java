package dordeto.ui3;

import dordeto.dto.VertragsabrechnungDto;
import dordeto.fromTemplate.Callback;

/**
 * Passes a settlement from a dialog to the settlement panel of the main frame.
 */
final class SettlementAddHandler implements Callback{

    private DebitPanel outer;

    SettlementAddHandler(DebitPanel outer){
        this.outer = outer;
    }

    /**
     * Called with the resulting settlement.
     *
     * @param o The result dto.
     */
    @Override
    public final void accept(Object o){
        // The result must be a VertragsabrechnungDto, otherwise the cast throws.
        VertragsabrechnungDto dto = (VertragsabrechnungDto) o;

        // The settlement goes to the main frame's settlement panel, not to the debit panel holding
        // this handler.
        outer.controller.getMainFrame().getDocumentTab().getBillingPanel().refreshTable(dto);
    }
}
