/*
 * Reloads the positions table whenever the import dialog calls accept; the passed object is
 * ignored.
 */
package dordeto.settings;

final class PositionImportCallback implements dordeto.fromTemplate.Callback {
	private InvoicePositionsPanel panel;

	PositionImportCallback(InvoicePositionsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void accept(Object object) {
		panel.reloadPositions();
	}

}
