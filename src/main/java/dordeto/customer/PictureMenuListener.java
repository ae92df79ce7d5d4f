/*
 * Shows the popup menu on every mouse press, moved left by its width: a press at x=300 with a menu
 * 120 wide opens it at x=180.
 */
package dordeto.customer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

final class PictureMenuListener extends MouseAdapter
{
	private JPopupMenu menu;

	PictureMenuListener(CustomerPanel owner, JPopupMenu menu)
	{
		this.menu = menu;
	}

	@Override
	public final void mousePressed(MouseEvent e){
			menu.show(e.getComponent(), e.getX() - menu.getWidth(), e.getY());
	}
}
