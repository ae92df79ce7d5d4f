/*
 * Draws an AbstractButton's border only while the pointer is over it, giving an otherwise
 * borderless button a hover outline.
 */
package dordeto.dokument.ui;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

final class ButtonHoverBorderListener extends MouseAdapter {

    @Override
    public final void mouseEntered(MouseEvent e) {
        Component c = e.getComponent();
        // Events from any other component type are ignored.
        if (c instanceof AbstractButton) {
            AbstractButton b = (AbstractButton) c;
            b.setBorderPainted(true);
        }

    }

    @Override
    public final void mouseExited(MouseEvent e) {
        Component c = e.getComponent();
        if (c instanceof AbstractButton) {
            AbstractButton b = (AbstractButton) c;
            // Leaving hides the border again.
            b.setBorderPainted(false);
        }

    }

}
