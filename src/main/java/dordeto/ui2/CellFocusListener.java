package dordeto.ui2;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Passes focus gain on the name area to PositionDialog.onNameFocus.
 */
final class CellFocusListener extends FocusAdapter {

    private PositionDialog panel;

    CellFocusListener(PositionDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void focusGained(FocusEvent event) {
        panel.onNameFocus(event);
    }
}
