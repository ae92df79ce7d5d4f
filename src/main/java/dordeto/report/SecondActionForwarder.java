package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event it receives to BalanceReportPanel.access$100, together with its owner.
 */
final class SecondActionForwarder implements ActionListener {
    private BalanceReportPanel owner;

    SecondActionForwarder(BalanceReportPanel  owner) { this.owner = owner; }

    @Override
    public final void actionPerformed(ActionEvent e) { BalanceReportPanel.access$100(owner, e); }
}
