/*
 * Opens a VertragsartDialog with no DTO for a new entry, passing an AddCallback that reloads the
 * panel's table and selects the saved result.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddActionListener3 implements ActionListener {
	private VertragsartPanel panel;

	AddActionListener3(VertragsartPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		
		VertragsartDialog maint = new VertragsartDialog(panel.app, null, 
				false, new AddCallback(panel));
		maint.setVisible(true);
		
	}

}
