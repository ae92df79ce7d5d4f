package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event it receives to its owner's printButtonActionPerformed.
 */
final class FifthActionForwarder implements ActionListener {
    private BalanceReportPanel owner;

    FifthActionForwarder(BalanceReportPanel  owner) { this.owner = owner; }

    @Override
    public final void actionPerformed(ActionEvent e) { owner.printButtonActionPerformed(e); }
}
