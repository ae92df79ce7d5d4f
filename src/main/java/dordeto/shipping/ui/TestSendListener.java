package dordeto.shipping.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to VersandPanel2.sendTestButtonActionPerformed, which holds the handling logic.
 */
final class TestSendListener implements ActionListener {
    private VersandPanel2 tab;

    TestSendListener(VersandPanel2 tab) {
        this.tab = tab;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.tab.sendTestButtonActionPerformed(event);
    }
}
