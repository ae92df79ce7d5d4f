package dordeto.ui3;

import dordeto.dto.VertragDto;
import dordeto.fromTemplate.Callback;

/**
 * Passes a contract from a dialog to the contract panel of the main frame.
 */
final class ContractAddHandler implements Callback{

    private DebitPanel outer;

    ContractAddHandler(DebitPanel outer){
        this.outer = outer;
    }

    /**
     * Called with the resulting contract.
     *
     * @param o The result dto.
     */
    @Override
    public final void accept(Object o){
        // The result must be a VertragDto, otherwise the cast throws.
        VertragDto dto = (VertragDto) o;

        // The contract goes to the main frame's contract panel, not to the debit panel holding
        // this handler.
        outer.controller.getMainFrame().getDocumentTab().getContractPanel().refresh(dto);
    }
}
