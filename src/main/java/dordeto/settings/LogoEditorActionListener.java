package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the OK button to the owning dialog, which confirms the selection.
 */
final class LogoEditorActionListener implements ActionListener {

    private UnitPickerDialog owner;

    LogoEditorActionListener(UnitPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.activate();
    }
}
