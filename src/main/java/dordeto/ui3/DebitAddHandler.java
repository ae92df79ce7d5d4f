package dordeto.ui3;

import dordeto.dto.VertragslastschriftDto;
import dordeto.fromTemplate.Callback;

/**
 * Passes a debit from a dialog to the panel.
 */
final class DebitAddHandler implements Callback{

    private DebitPanel outer;

    DebitAddHandler(DebitPanel outer){
        this.outer = outer;
    }

    /**
     * Passes the result to the panel.
     *
     * @param o The result dto.
     */
    @Override
    public final void accept(Object o){
        // The result must be a VertragslastschriftDto, otherwise the cast throws.
        outer.addDebit((VertragslastschriftDto) o);
    }
}
