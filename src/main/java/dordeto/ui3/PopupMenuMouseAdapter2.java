/*
 * Mouse listener that opens the given popup menu on every mouse press over the pressed component,
 * at the press position shifted left by the menu's width.
 */
package dordeto.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

final class PopupMenuMouseAdapter2 extends MouseAdapter
{
    private JPopupMenu menu;

    PopupMenuMouseAdapter2(ContractPanel2 owner, JPopupMenu menu)
    {
        this.menu = menu;
    }

    @Override
    public final void mousePressed(MouseEvent me)
    {
        // Subtracting the menu width places the menu's right edge, not its left edge, at the
        // pointer.
        this.menu.show(me.getComponent(), me.getX() - this.menu.getWidth(), me.getY());
    }

}
