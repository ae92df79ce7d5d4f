package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event it receives to its owner's exportButtonActionPerformed.
 */
final class FourthActionForwarder implements ActionListener {
    private BalanceReportPanel owner;

    FourthActionForwarder(BalanceReportPanel  owner) { this.owner = owner; }

    @Override
    public final void actionPerformed(ActionEvent e) { owner.exportButtonActionPerformed(e); }
}
