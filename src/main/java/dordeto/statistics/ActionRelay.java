/*
 * Forwards every action event it receives to InvoiceStatisticsPanel.clearFiltersAndRecalculate,
 * along with the panel given at construction.
 */
package dordeto.statistics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelay implements ActionListener {
    private InvoiceStatisticsPanel owner;

    ActionRelay( InvoiceStatisticsPanel owner ) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        InvoiceStatisticsPanel.clearFiltersAndRecalculate(this.owner, ae);
    }
}
