/*
 * Shows a button's border only while the pointer is over it: entering turns border painting on and
 * leaving turns it off. Events from components that are not buttons are ignored, and the listener
 * keeps no state, so one instance can serve many buttons.
 */
package dordeto.shipping.ui;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

/**
 * Mouse listener to paint a button border on mouse over
 */
final class ButtonHoverListener extends MouseAdapter {
    @Override
    public final void mouseEntered(MouseEvent e) {
        Component component = e.getComponent();
        if (component instanceof AbstractButton) {
            AbstractButton button = (AbstractButton) component;
            button.setBorderPainted(true);
        }
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        Component component = e.getComponent();
        if (component instanceof AbstractButton) {
            AbstractButton button = (AbstractButton) component;
            button.setBorderPainted(false);
        }
    }
}
