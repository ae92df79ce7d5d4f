package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event it receives to BalanceReportPanel.access$400, together with its owner.
 */
final class FifthActionForwarder implements ActionListener {
    private BalanceReportPanel owner;

    FifthActionForwarder(BalanceReportPanel  owner) { this.owner = owner; }

    @Override
    public final void actionPerformed(ActionEvent e) { BalanceReportPanel.access$400(owner, e); }
}
