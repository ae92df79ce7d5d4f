/*
 * Property change listener bound to a MainFrame; its propertyChange body is empty, so events have
 * no effect.
 */
package dordeto;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class PropertyChangeHandler implements PropertyChangeListener
{
    private MainFrame frame;

    PropertyChangeHandler(MainFrame mainFrame)
    {
        frame = mainFrame;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent event)
    {
    }
}
