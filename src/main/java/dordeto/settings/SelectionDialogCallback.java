package dordeto.settings;

import dordeto.fromTemplate.Callback;

/**
 * Callback, das nach dem Dialog die Spaltenköpfe und Positionen neu lädt.
 */
final class SelectionDialogCallback
		implements Callback {

	private PositionSelectAction action;

	SelectionDialogCallback(PositionSelectAction a) {
		action = a;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void accept(Object object) {

		// Headers are updated before positions are reloaded, and the object passed in is not used.
		this.action.panel.updateColumnHeaders();
		this.action.panel.reloadPositions();
	}
}
