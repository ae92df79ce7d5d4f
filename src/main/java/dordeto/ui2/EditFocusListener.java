package dordeto.ui2;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Passes focus gain on an edit field to PositionDialog.onEditFocusGained.
 */
final class EditFocusListener extends FocusAdapter {

    private PositionDialog panel;

    EditFocusListener(PositionDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void focusGained(FocusEvent event) {
        panel.onEditFocusGained(event);
    }
}
