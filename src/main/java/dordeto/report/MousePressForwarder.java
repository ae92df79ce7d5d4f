package dordeto.report;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Sends each mouse press to BalanceReportPanel.access$600, together with its owner.
 */
final class MousePressForwarder extends MouseAdapter {
    private BalanceReportPanel owner;

    MousePressForwarder(BalanceReportPanel  owner) { this.owner = owner; }

    @Override
    public final void mousePressed(MouseEvent e) { BalanceReportPanel.access$600(owner, e); }
}
