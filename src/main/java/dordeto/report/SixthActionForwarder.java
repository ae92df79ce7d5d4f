package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event it receives to BalanceReportPanel.access$500, together with its owner.
 */
final class SixthActionForwarder implements ActionListener {
    private BalanceReportPanel owner;

    SixthActionForwarder(BalanceReportPanel  owner) { this.owner = owner; }

    @Override
    public final void actionPerformed(ActionEvent e) { BalanceReportPanel.access$500(owner, e); }
}
