/*
 * Looks up a selected invoice position by id, sets it to quantity one, adds it to the owning panel
 * and reports success or not-found to a reply callback.
 */
package dordeto.dokument.ui;

import java.util.List;

import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.ResultMessage;

/**
 * Callback called when an invoice position is selected by its id.
 */
final class InvoiceSelectCallback implements Callback {
	private DokumentPanel owner;

	InvoiceSelectCallback(DokumentPanel owner) {
		this.owner = owner;
	}

	/***
	 * An invoice position is selected. Add it to our list.
	 */
	@Override
	public final void accept(final Object userDefined) {
		// userDefined must be a list holding the position id at index 0 and the reply callback at
		// index 1.
		@SuppressWarnings("unchecked")
		List<Object> idAndCallback = (List<Object>) userDefined;
		String rHzeilenId = (String) (idAndCallback.get(0));
		Callback callback = (Callback) (idAndCallback.get(1));
		RechnungspositionDto position = owner.context.getDatabase().getFirmaService().findByKennung(rHzeilenId);
		if (position != null) {
			position.setFaktor(new TmBetrag(1L));
			try {
				// The sum is the price times one; if that fails, a failure is shown but the
				// position is still added.
				position.setSumme(position.getPreis().multiplizieren(1L));
			} catch (Exception ex) {
				owner.context.showFailure();
			}
			owner.onPosition(position);
			callback.accept(new ResultMessage("1", owner.context.translateId(1316), "0", "0"));
		} else {
			// When no position matches, the reply carries message id 1318 and status "1", and
			// nothing is added.
			callback.accept(new ResultMessage("1", owner.context.translateId(1318), "1"));
		}
	}
}
