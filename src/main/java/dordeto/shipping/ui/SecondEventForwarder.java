package dordeto.shipping.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to JournalPanel.onOpenPressed, which holds the handling logic.
 */
final class SecondEventForwarder implements ActionListener {
    private JournalPanel panel;

    SecondEventForwarder(JournalPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.panel.onOpenPressed(event);
    }
}
