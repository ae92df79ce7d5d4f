/*
 * Refreshes the panel's value-list controls when the date radio is clicked; since list is no
 * longer chosen, they become disabled.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DateRadioListener implements ActionListener {
    private MerkmalPanel panel;

    DateRadioListener(MerkmalPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.panel.updateValueButtons();
    }
}
