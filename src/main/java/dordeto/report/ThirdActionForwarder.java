package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event it receives to BalanceReportPanel.access$200, together with its owner.
 */
final class ThirdActionForwarder implements ActionListener {
    private BalanceReportPanel owner;

    ThirdActionForwarder(BalanceReportPanel  owner) { this.owner = owner; }

    @Override
    public final void actionPerformed(ActionEvent e) { BalanceReportPanel.access$200(owner, e); }
}
