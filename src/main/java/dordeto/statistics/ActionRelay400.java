/*
 * Adapts a StatisticsPanel3 to Swing's ActionListener, keeping the panel given at construction and
 * handing it, together with each event, to handleAction400.
 */
package dordeto.statistics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owning panel.
 *
 * @see StatisticsPanel3#handleAction400
 */
final class ActionRelay400 implements ActionListener {
    private StatisticsPanel3 owner;

    ActionRelay400(StatisticsPanel3 owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The handler is static, so the owning panel travels as an explicit argument.
        StatisticsPanel3.handleAction400(owner, e);
    }
}
