/*
 * Redraws the given ChartTab's chart whenever the expense checkbox is clicked, so that series
 * appears or disappears at once.
 */
package dordeto.statistik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExpenseActionListener implements ActionListener
{
    private ChartTab chartTab;


    ExpenseActionListener(ChartTab chartTab)
    {
        this.chartTab = chartTab;
    }


    public final void actionPerformed(ActionEvent evt)
    {
        this.chartTab.updateChart();
    }
}
