package dordeto.statistik;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Registered on the tabbed pane but reacts to no property.
 */
final class TabPropertyListener implements PropertyChangeListener
{
    private MainTabPanel panel;


    TabPropertyListener(MainTabPanel panel)
    {
        this.panel = panel;
    }


    public final void propertyChange(PropertyChangeEvent evt)
    {
        // Property changes of the tabbed pane are ignored.
    }
}
