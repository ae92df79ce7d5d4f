package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button clicks to the edit handler of the panel given at construction.
 */
final class EmailActionListener implements ActionListener {
    private ContractPanel2 panel;

    EmailActionListener(ContractPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ContractPanel2.editButtonPressed(panel, e);
    }
}
