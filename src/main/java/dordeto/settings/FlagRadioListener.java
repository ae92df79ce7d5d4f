/*
 * Refreshes the panel's value-list controls when the flag radio is clicked; since list is no
 * longer chosen, they become disabled.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FlagRadioListener implements ActionListener {
    private MerkmalPanel panel;

    FlagRadioListener(MerkmalPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.panel.updateValueButtons();
    }
}
