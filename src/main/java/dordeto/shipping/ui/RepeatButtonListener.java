/*
 * Repeat-button handler that hands the panel's current mailing to the main frame's mail tab for
 * repeating.
 */
package dordeto.shipping.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RepeatButtonListener implements ActionListener {
    private EditTracker panel;

    RepeatButtonListener(EditTracker panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.panel.app.getMainFrame().getMailTab().repeatVersand(this.panel.versand);
    }
}
