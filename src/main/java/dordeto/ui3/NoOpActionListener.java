/*
 * An ActionListener that ignores every event it receives, keeping only the ContractPanel2 passed
 * in at construction.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpActionListener implements ActionListener {
    private ContractPanel2 panel;

    NoOpActionListener(ContractPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // keine Aktion
        ContractPanel2 target = this.panel;
    }
}
