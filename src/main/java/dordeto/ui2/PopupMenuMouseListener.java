/*
 * Shows the given popup menu on every mouse press, shifted left by the menu's current width so
 * that it opens to the left of the pointer.
 */
package dordeto.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

final class PopupMenuMouseListener extends MouseAdapter {
	private JPopupMenu popup;

	PopupMenuMouseListener(InvoiceListPanel invoiceListPanel, JPopupMenu popupMenu) {
		this.popup = popupMenu;
	}

	public final void mousePressed(MouseEvent e) {
		popup.show(e.getComponent(), e.getX() - popup.getWidth(), e.getY());
	}
}
