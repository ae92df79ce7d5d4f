package dordeto.ui2;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Passes focus gain on the price field to PositionDialog.onPriceFocus.
 */
final class FieldFocusListener extends FocusAdapter {

    private PositionDialog panel;

    FieldFocusListener(PositionDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void focusGained(FocusEvent event) {
        panel.onPriceFocus(event);
    }
}
