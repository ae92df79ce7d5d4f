/*
 * Forwards the Cancel button's action event to LogoDialog.cancelButtonActionPerformed, which hides
 * the dialog without writing anything.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener3 implements ActionListener {

    private LogoDialog owner;

    CancelActionListener3(LogoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.cancelButtonActionPerformed(event);
    }
}
