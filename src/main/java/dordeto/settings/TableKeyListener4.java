/*
 * The table's key listener; its keyPressed does nothing, so this listener adds no key handling to
 * the table.
 */
package dordeto.settings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TableKeyListener4 extends KeyAdapter {
	private VertragsartPanel panel;

	TableKeyListener4(VertragsartPanel panel) {
		super();
		this.panel = panel;
	}
	
	@Override
	public final void keyPressed(KeyEvent e) {
		// Tastendrücke lösen keine Aktion aus.
	}

}
