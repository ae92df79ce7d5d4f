package dordeto.shipping.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning panel's handleAction3; holds no state of its
 * own.
 */
final class ComposerActionRelay3 implements ActionListener {
    private RecipientPanel composer;

    ComposerActionRelay3(RecipientPanel composer) {
        this.composer = composer;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        composer.handleAction3(e);
    }
}
