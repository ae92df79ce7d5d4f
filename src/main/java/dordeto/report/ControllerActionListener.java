package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the month box's action events to its ReportPeriodPanel.
 */
final class ControllerActionListener implements ActionListener {
    private ReportPeriodPanel owner;

    ControllerActionListener(ReportPeriodPanel owner) { this.owner = owner; }

    /**
     * Events go to the owner unchanged; the owner's handler decides what to update.
     */
    @Override
    public final void actionPerformed(ActionEvent e) { owner.monthBoxActionPerformed(e); }
}
