package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event it receives to its owner's paidOnlyCheckBoxActionPerformed.
 */
final class SecondActionForwarder implements ActionListener {
    private BalanceReportPanel owner;

    SecondActionForwarder(BalanceReportPanel  owner) { this.owner = owner; }

    @Override
    public final void actionPerformed(ActionEvent e) { owner.paidOnlyCheckBoxActionPerformed(e); }
}
