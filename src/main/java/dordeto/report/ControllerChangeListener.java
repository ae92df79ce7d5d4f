package dordeto.report;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Sends the tab pane's selection changes to its ReportPeriodPanel.
 */
final class ControllerChangeListener implements ChangeListener {
    private ReportPeriodPanel owner;

    ControllerChangeListener(ReportPeriodPanel owner) { this.owner = owner; }

    /**
     * Fires on every tab selection change, including changes made from code.
     */
    @Override
    public final void stateChanged(ChangeEvent e) { owner.tabbedPaneStateChanged(e); }
}
