/*
 * Relays every action event, together with the ContractPanel2 fixed at construction, to that
 * class's static refreshButtonPressed method.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button clicks to the panel's refresh handler.
 */
final class ShowContractListener implements ActionListener {
    private ContractPanel2 panel;

    ShowContractListener(ContractPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ContractPanel2.refreshButtonPressed(panel, e);
    }
}
