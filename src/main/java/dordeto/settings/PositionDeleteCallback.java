package dordeto.settings;

import dordeto.dto.RechnungspositionDto;
import dordeto.fromTemplate.Callback;

/**
 * Das Deletecallback für die ausgeführte Löschung.
 */
final class PositionDeleteCallback
		implements Callback {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void accept(Object object) {
		RechnungspositionDto position = (RechnungspositionDto) object;

		this.panel.controller.getDatabase().getFirmaService().remove(position);

		// The first selected row is read before the reload, because reloading may change the
		// selection.
		int[] selected = this.panel.table.getSelectedRows();
		int firstSelectedRow = selected[0];
		this.panel.reloadPositions();
		// Nach dem Löschen kann die Tabelle kürzer sein
		int rowCount = this.panel.table.getRowCount();
		// An empty table gets no selection after the delete.
		if (rowCount > 0) {
			// The row is clamped to the new last row. For example, if row 4 was selected and 4
			// rows remain, row 3 is selected.
			int row = Math.min(firstSelectedRow, rowCount - 1);
			this.panel.table.setRowSelectionInterval(
							row, row);
		}
		this.panel.table.requestFocus();
	}

	/**
	 * Panel, das das Callback aufruft.
	 */
	private InvoicePositionsPanel panel;

	/**
	 * Standard-Konstruktor.
	 *
	 * @param aPanel
	 *            Panel
	 */
	PositionDeleteCallback(InvoicePositionsPanel aPanel) {
		this.panel = aPanel;
	}
}
