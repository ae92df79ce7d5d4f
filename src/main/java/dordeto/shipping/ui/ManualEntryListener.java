package dordeto.shipping.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning panel's
 * manualEntryButtonActionPerformed; holds no state of its own.
 */
final class ManualEntryListener implements ActionListener {
    private RecipientPanel composer;

    /**
     * Every event goes to this panel. A null panel makes each event throw NullPointerException.
     */
    ManualEntryListener(RecipientPanel composer) {
        this.composer = composer;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        composer.manualEntryButtonActionPerformed(e);
    }
}
