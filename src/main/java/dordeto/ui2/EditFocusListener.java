package dordeto.ui2;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Passes focus gain on the filter field to PositionDialog.onFilterFocus.
 */
final class EditFocusListener extends FocusAdapter {

    private PositionDialog panel;

    EditFocusListener(PositionDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void focusGained(FocusEvent event) {
        panel.onFilterFocus(event);
    }
}
