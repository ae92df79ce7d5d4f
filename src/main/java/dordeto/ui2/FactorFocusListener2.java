/*
 * Selects all of the factor field's text when the field gains focus, so typing replaces the old
 * value.
 */
package dordeto.ui2;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FactorFocusListener2 extends FocusAdapter {
	private PositionEditDialog dialog;

	FactorFocusListener2(PositionEditDialog dialog) {
		this.dialog = dialog;
	}

	public final void focusGained(FocusEvent e) {
		this.dialog.factorField.selectAll();
	}
}
