/*
 * Opens a VertragsartDialog seeded with the single selected DTO and the flag true, passing a
 * CopyCallback that reloads the table and selects the result.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.dto.VertragsartDto;

final class CopyActionListener implements ActionListener {
	private VertragsartPanel panel;

	CopyActionListener(VertragsartPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		int[] rows = panel.table.getSelectedRows();
		// With zero or several rows selected, nothing happens.
		if (rows.length == 1) {
			VertragsartDto dto = (VertragsartDto) panel.table.getValueAt(
					rows[0], 1);
			VertragsartDialog maint = new VertragsartDialog(panel.app, dto, true, 
					new CopyCallback(panel));
			maint.setVisible(true);
		}
	}
	
}
