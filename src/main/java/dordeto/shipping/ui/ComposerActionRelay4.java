package dordeto.shipping.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning panel's handleAction4; holds no state of its
 * own.
 */
final class ComposerActionRelay4 implements ActionListener {
    private RecipientPanel composer;

    ComposerActionRelay4(RecipientPanel composer) {
        this.composer = composer;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        composer.handleAction4(e);
    }
}
