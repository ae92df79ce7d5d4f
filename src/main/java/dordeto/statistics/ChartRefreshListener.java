/*
 * Forwards each action event it receives to the owning StatisticsPanel3's updateChart, ignoring
 * the event object itself.
 */
package dordeto.statistics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartRefreshListener implements ActionListener
{

    ChartRefreshListener(StatisticsPanel3 panel)
    {
        owner = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
        owner.updateChart();
    }

    private StatisticsPanel3 owner;
}
