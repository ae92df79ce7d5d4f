/*
 * Lets the refresh button redraw the given ChartTab's chart from the current date fields and
 * checkboxes.
 */
package dordeto.statistik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener
{
    private ChartTab chartTab;


    RefreshActionListener(ChartTab chartTab)
    {
        this.chartTab = chartTab;
    }


    public final void actionPerformed(ActionEvent evt)
    {
        this.chartTab.updateChart();
    }
}
