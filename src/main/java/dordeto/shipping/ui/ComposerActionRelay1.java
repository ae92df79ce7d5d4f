package dordeto.shipping.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning panel's handleAction1; holds no state of its
 * own.
 */
final class ComposerActionRelay1 implements ActionListener {
    private RecipientPanel composer;

    ComposerActionRelay1(RecipientPanel composer) {
        this.composer = composer;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        composer.handleAction1(e);
    }
}
