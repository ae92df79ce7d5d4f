package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TablePressHandler extends MouseAdapter {

	/**
	 * Panel, das die Aktion ausführt
	 */
	private InvoicePositionsPanel panel;

	/**
	 * Konstruktor.
	 *
	 * @param aPanel
	 *            Panel
	 */
	TablePressHandler(InvoicePositionsPanel aPanel) {
		super();
		panel = aPanel;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void mousePressed(MouseEvent e) {
		int viewColumn = this.panel.table.columnAtPoint(e.getPoint());
		// The view index is mapped to the model index so that reordered columns still address the
		// right model column.
		int column = this.panel.table.convertColumnIndexToModel(viewColumn);

		// A press outside every column gives -1, which stays negative after conversion, so such
		// presses do nothing.
		if (column >= 0) {
			// Spalte entsprechen gültig
			this.panel.sortByColumn(column);
		}
	}

}
