/*
 * Calls the panel's activation listener when Enter is pressed in the table; with no listener set,
 * Enter does nothing here.
 */
package dordeto.settings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TableKeyListener extends KeyAdapter {

	private GeldkontoPanel parent;

	TableKeyListener(GeldkontoPanel parent) {
		this.parent = parent;
	}

	@Override
	public final void keyPressed(KeyEvent event) {

		KeyEvent e = event;
	
		if(e.getKeyCode() == KeyEvent.VK_ENTER && parent.listener != null) {
			parent.listener.activate();
		}
	}
}
