package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event it receives to BalanceReportPanel.access$300, together with its owner.
 */
final class FourthActionForwarder implements ActionListener {
    private BalanceReportPanel owner;

    FourthActionForwarder(BalanceReportPanel  owner) { this.owner = owner; }

    @Override
    public final void actionPerformed(ActionEvent e) { BalanceReportPanel.access$300(owner, e); }
}
