/*
 * On every selection change of the MainTabPanel's tabbed pane, calls initializeOnce on its
 * dashboard tab when the newly selected component is a ReportPanel.
 */
package dordeto.statistik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import dordeto.statistics.ReportPanel;

final class TabChangeListener implements ChangeListener
{
    private MainTabPanel panel;


    TabChangeListener(MainTabPanel panel)
    {
        this.panel = panel;
    }


    public final void stateChanged(ChangeEvent evt)
    {
        if ( this.panel.tabbedPane.getSelectedComponent() instanceof ReportPanel )
            this.panel.dashboardTab.initializeOnce();
    }
}
