package dordeto.shipping.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to JournalPanel.onNewPressed, which holds the handling logic.
 */
final class FirstEventForwarder implements ActionListener {
    private JournalPanel panel;

    FirstEventForwarder(JournalPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.panel.onNewPressed(event);
    }
}
