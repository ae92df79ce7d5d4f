/*
 * Relays each action event unchanged to FooterPanel.defaultButtonActionPerformed on the
 * FooterPanel owner fixed at construction.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FooterActionListenerThree implements ActionListener {

    private FooterPanel owner;

    FooterActionListenerThree(FooterPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.defaultButtonActionPerformed(event);
    }
}
