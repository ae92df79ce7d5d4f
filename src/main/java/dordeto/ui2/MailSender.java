package dordeto.ui2;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

/**
 * Draws a tab close button's border only while the mouse is over it; one instance is shared by
 * every invoice tab header.
 */
final class MailSender extends MouseAdapter {

    @Override
    public final void mouseEntered(MouseEvent e) {
        Component c = e.getComponent();
        // Only buttons react, so this shared listener can sit on any component of a tab header
        // without a cast failing.
        if (c instanceof AbstractButton) {
            ((AbstractButton) c).setBorderPainted(true);
        }
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        // Mirrors mouseEntered, so the border shows only while the pointer is inside the button.
        Component c = e.getComponent();
        if (c instanceof AbstractButton) {
            ((AbstractButton) c).setBorderPainted(false);
        }
    }
}
