package dordeto.settings;

import javax.swing.table.DefaultTableModel;

/**
 * Model with both columns read only; the panel argument is accepted but not kept.
 */
final class VertragsartTableModel extends DefaultTableModel {
	
	private Class[] columnClasses = new Class[] {
		String.class, Object.class
	};
	
	/**
	 * Bestimmt pro Spalte, ob diese editierbar sein darf.
	 */
	private boolean[] editable = new boolean[] {
		false, false
	};
	
	VertragsartTableModel(VertragsartPanel panel, Object[][] rowValues, Object[] headerValues) {
		super(rowValues, headerValues);
	}
	
	/**
	 * Liefert die Klasse einer Spalte.
	 */
	@Override
	public final Class getColumnClass(int columnIndex) {
		// Only indices 0 and 1 are valid; the arrays have two entries.
		return columnClasses[columnIndex];
	}

	/**
	 * Gibt an, ob die betreffende Zelle editierbar ist oder nicht.
	 */
	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return editable[columnIndex];
	}
	
}
