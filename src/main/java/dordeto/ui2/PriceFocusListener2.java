/*
 * Selects all of the price field's text when the field gains focus, so typing replaces the old
 * price.
 */
package dordeto.ui2;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class PriceFocusListener2 extends FocusAdapter {
	private PositionEditDialog dialog;

	PriceFocusListener2(PositionEditDialog dialog) {
		this.dialog = dialog;
	}

	public final void focusGained(FocusEvent e) {
		this.dialog.priceField.selectAll();
	}
}
