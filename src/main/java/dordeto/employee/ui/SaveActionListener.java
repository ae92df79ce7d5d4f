/*
 * Forwards every click on the save button to the panel's save method; the event and save's result
 * are ignored.
 */
package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveActionListener implements ActionListener {

    private AccountEditorPanel panel;

    SaveActionListener(AccountEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.save();
    }
}
