package dordeto.shipping.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning panel's handleAction2; holds no state of its
 * own.
 */
final class ComposerActionRelay2 implements ActionListener {
    private RecipientPanel composer;

    ComposerActionRelay2(RecipientPanel composer) {
        this.composer = composer;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        composer.handleAction2(e);
    }
}
