package dordeto.abschreibung;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows the popup menu at the clicked position, shifted left by the
 * width of the menu.
 */
final class PopupMouseAdapter 
    extends MouseAdapter
{

    private JPopupMenu popupMenu;
    
    PopupMouseAdapter(VatPanel vatPanel, JPopupMenu menu)
    {
        popupMenu = menu;
    }
    @Override
    public void mousePressed(MouseEvent e) 
    {
        // The menu opens to the left of the pointer. Before the menu has been shown once, its
        // width may still be 0.
        popupMenu.show(e.getComponent(), e.getX() - popupMenu.getWidth(), e.getY());
    }
}
