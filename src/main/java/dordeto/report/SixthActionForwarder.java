package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event it receives to its owner's pdfButtonActionPerformed.
 */
final class SixthActionForwarder implements ActionListener {
    private BalanceReportPanel owner;

    SixthActionForwarder(BalanceReportPanel  owner) { this.owner = owner; }

    @Override
    public final void actionPerformed(ActionEvent e) { owner.pdfButtonActionPerformed(e); }
}
