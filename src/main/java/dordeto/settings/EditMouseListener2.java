package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click on the edit button behaves like a double click in the table, including owner
 * activation.
 */
final class EditMouseListener2 extends MouseAdapter {
	private VertragsartPanel panel;

	EditMouseListener2(VertragsartPanel panel) {
		super();
		this.panel = panel;
	}
	
	// Bei einem Doppelklick auf den Ändern-Knopf wird der gewählte
	// Datensatz geöffnet bzw. der Besitzer aktiviert.
	@Override
	public final void mousePressed(MouseEvent me) {

		// Änderungsdialog öffnen und anzeigen.
		if (me != null && me.getClickCount() == 2) {
			if (panel.owner != null) {
				panel.owner.activate();
				return;
			}
			panel.openEditDialog();
		}

	}

}
