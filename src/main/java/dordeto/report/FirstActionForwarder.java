package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event it receives to BalanceReportPanel.access$000, together with its owner.
 */
final class FirstActionForwarder implements ActionListener {
    private BalanceReportPanel owner;

    FirstActionForwarder(BalanceReportPanel  owner) { this.owner = owner; }

    @Override
    public final void actionPerformed(ActionEvent e) { BalanceReportPanel.access$000(owner, e); }
}
