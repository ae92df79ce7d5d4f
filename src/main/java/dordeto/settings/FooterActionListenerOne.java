/*
 * Relays each action event unchanged to FooterPanel.addButtonActionPerformed on the FooterPanel
 * owner fixed at construction.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FooterActionListenerOne implements ActionListener {

    private FooterPanel owner;

    FooterActionListenerOne(FooterPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.addButtonActionPerformed(event);
    }
}
