/*
 * Forwards the Save button's action event to LogoDialog.saveButtonActionPerformed, which validates
 * the form and saves the logo when valid.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveActionListener3 implements ActionListener {

    private LogoDialog owner;

    SaveActionListener3(LogoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.saveButtonActionPerformed(event);
    }
}
