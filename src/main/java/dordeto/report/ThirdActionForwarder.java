package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event it receives to its owner's viewButtonActionPerformed.
 */
final class ThirdActionForwarder implements ActionListener {
    private BalanceReportPanel owner;

    ThirdActionForwarder(BalanceReportPanel  owner) { this.owner = owner; }

    @Override
    public final void actionPerformed(ActionEvent e) { owner.viewButtonActionPerformed(e); }
}
