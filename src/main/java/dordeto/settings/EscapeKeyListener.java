/*
 * Hides the GeldkontoDialog when Escape is pressed while its window has focus, the same as the
 * cancel button.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EscapeKeyListener implements ActionListener {

	private GeldkontoDialog parent;

	EscapeKeyListener(GeldkontoDialog parent) {
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		parent.setVisible(false);
	}
}
