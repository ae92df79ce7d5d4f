/*
 * Relays each action event unchanged to FooterPanel.deleteButtonActionPerformed on the FooterPanel
 * owner fixed at construction.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FooterActionListenerTwo implements ActionListener {

    private FooterPanel owner;

    FooterActionListenerTwo(FooterPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.deleteButtonActionPerformed(event);
    }
}
