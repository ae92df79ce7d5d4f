/*
 * Hides the owning StatusEditDialog when the button is pressed; the dialog is hidden, not
 * disposed.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener implements ActionListener {
    private StatusEditDialog owner;
    CloseDialogListener(StatusEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.setVisible(false);
    }
}
