package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the year box's action events to its ReportPeriodPanel.
 */
final class ControllerPrintListener implements ActionListener {
    private ReportPeriodPanel owner;

    ControllerPrintListener(ReportPeriodPanel owner) { this.owner = owner; }

    /**
     * A JComboBox fires this on every selection, including selections set from code.
     */
    @Override
    public final void actionPerformed(ActionEvent e) { owner.yearBoxActionPerformed(e); }
}
