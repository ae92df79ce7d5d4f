package dordeto.gui.erfassung;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards header presses to the panel, which decides how to sort by column.
 */
final class TableHeaderMouseListener extends MouseAdapter {

	private ZeiterfassungPanel zeiterfassungPanel;
	
	TableHeaderMouseListener(ZeiterfassungPanel zeiterfassungPanel) {
		this.zeiterfassungPanel = zeiterfassungPanel;
	}
	
	@Override
	public final void mousePressed(MouseEvent e) {
		zeiterfassungPanel.jTable1HeaderMousePressed(e);
	}

}
