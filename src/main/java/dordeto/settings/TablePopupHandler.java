package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Zeigt beim Mausklick ein Popup-Menü an.
 */
final class TablePopupHandler extends MouseAdapter {
	/**
	 * Popup, das angezeigt werden soll.
	 */
	private JPopupMenu menu;

	/**
	 * Konstruktor.
	 *
	 * @param panel Panel
	 * @param aMenu Menu
	 */
	TablePopupHandler(InvoicePositionsPanel panel, JPopupMenu aMenu) {
		super();
		menu = aMenu;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void mousePressed(MouseEvent e) {
		// The menu opens on every press, not only on popup triggers. Shifting x by the menu width
		// places the menu left of the cursor.
		this.menu.show(e.getComponent(), e.getX() - this.menu.getWidth(),
						e.getY());
	}
}
