/*
 * Callback that copies an amount picked in the tax calculator into the position dialog's sum
 * field.
 */
package dordeto.ui2;

import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.Callback;

final class AmountSelectionListener implements Callback {
	private PositionEditDialog dialog;

	AmountSelectionListener(PositionEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void accept(Object value) {
		if (value instanceof TmBetrag) {
			TmBetrag betrag = (TmBetrag) value;
			this.dialog.sumField.setText(betrag
					.getTmbetragToGui(dialog.context));
		}

		// Runs even when the value is not a TmBetrag, so focus always returns to the sum field.
		this.dialog.sumField.requestFocus();
	}
}
