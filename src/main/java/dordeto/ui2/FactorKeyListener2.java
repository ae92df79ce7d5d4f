/*
 * Key listener that the position dialog attaches to its factor field; a key press there triggers
 * no action of its own.
 */
package dordeto.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FactorKeyListener2 extends KeyAdapter {
	private PositionEditDialog dialog;

	FactorKeyListener2(PositionEditDialog dialog) {
		this.dialog = dialog;
	}

	public final void keyPressed(KeyEvent e) {
		PositionEditDialog dialog = this.dialog;
	}
}
