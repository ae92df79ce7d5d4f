package dordeto.gui.erfassung;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards presses on the entry table to the panel.
 */
final class TableHeaderMouseListener extends MouseAdapter {

	private ZeiterfassungPanel zeiterfassungPanel;
	
	TableHeaderMouseListener(ZeiterfassungPanel zeiterfassungPanel) {
		this.zeiterfassungPanel = zeiterfassungPanel;
	}
	
	@Override
	public final void mousePressed(MouseEvent e) {
		zeiterfassungPanel.onTableClicked(e);
	}

}
