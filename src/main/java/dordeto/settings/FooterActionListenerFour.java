/*
 * Relays each action event unchanged to FooterPanel.copyButtonActionPerformed on the FooterPanel
 * owner fixed at construction.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FooterActionListenerFour implements ActionListener {

    private FooterPanel owner;

    FooterActionListenerFour(FooterPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.copyButtonActionPerformed(event);
    }
}
