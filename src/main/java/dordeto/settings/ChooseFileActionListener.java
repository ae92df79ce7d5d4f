/*
 * Forwards the choose button's action event to LogoDialog.chooseButtonActionPerformed, which lets
 * the user pick, copy and preview a logo image.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChooseFileActionListener implements ActionListener {

    private LogoDialog owner;

    ChooseFileActionListener(LogoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.chooseButtonActionPerformed(event);
    }
}
