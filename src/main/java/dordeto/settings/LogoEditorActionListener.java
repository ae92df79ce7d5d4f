package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owning dialog's editOrDisplay handler with the original event.
 */
final class LogoEditorActionListener implements ActionListener {

    private UnitPickerDialog owner;

    LogoEditorActionListener(UnitPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.editOrDisplay(event);
    }
}
