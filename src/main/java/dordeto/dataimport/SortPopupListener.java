package dordeto.dataimport;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows the sort menu beside the settings button when it is pressed.
 */
final class SortPopupListener extends MouseAdapter {
    private JPopupMenu popupMenu;

    SortPopupListener(AusgabenPanel panel, JPopupMenu menu) {
        this.popupMenu = menu;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        // The panel argument is not kept; x minus the menu width puts the menu's right edge at the
        // press point.
        popupMenu.show(e.getComponent(), e.getX() - popupMenu.getWidth(), e.getY());
    }
}
