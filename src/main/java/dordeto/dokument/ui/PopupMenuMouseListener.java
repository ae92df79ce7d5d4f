/*
 * Opens the popup menu on every mouse press over the component, shifting it left by the menu's
 * width so its right edge sits at the pointer.
 */
package dordeto.dokument.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

final class PopupMenuMouseListener extends MouseAdapter {

    private JPopupMenu popupMenu;

    PopupMenuMouseListener(DocumentListPanel panel, JPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    @Override
    public final void mousePressed(MouseEvent evt) {
        popupMenu.show(evt.getComponent(), evt.getX() - popupMenu.getWidth(), evt.getY());
    }
}
