package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event it receives to its owner's accountComboBoxActionPerformed.
 */
final class FirstActionForwarder implements ActionListener {
    private BalanceReportPanel owner;

    FirstActionForwarder(BalanceReportPanel  owner) { this.owner = owner; }

    @Override
    public final void actionPerformed(ActionEvent e) { owner.accountComboBoxActionPerformed(e); }
}
