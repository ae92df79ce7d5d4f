package dordeto.ui2;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows the popup on each mouse press at the pointer's y, shifted left by the popup's width. For
 * example, a press at x=200 with width 120 places it at x=80.
 */
final class PopupMenuMouseListener2 extends MouseAdapter
{

	PopupMenuMouseListener2(PositionDialog parent, JPopupMenu popup)
	{
		super();
		popupMenu = popup;
	}

	@Override
	public final void mousePressed(MouseEvent mouseevent)
	{
		Component component = mouseevent.getComponent();
		int i = mouseevent.getX();
		int j = mouseevent.getY();
		int k = i - popupMenu.getWidth();
		int l = j;
		popupMenu.show(component, k, l);
	}

	private JPopupMenu popupMenu;
}
