package dordeto.report;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Sends each mouse press to its owner's tableMousePressed.
 */
final class MousePressForwarder extends MouseAdapter {
    private BalanceReportPanel owner;

    MousePressForwarder(BalanceReportPanel  owner) { this.owner = owner; }

    @Override
    public final void mousePressed(MouseEvent e) { owner.tableMousePressed(e); }
}
