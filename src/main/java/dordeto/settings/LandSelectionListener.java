/*
 * Keeps the panel's edit button enabled only while exactly one table row is selected; no
 * selection, or a larger one, disables it.
 */
package dordeto.settings;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class LandSelectionListener implements ListSelectionListener
{
	private LandPanel landPanel;

	LandSelectionListener(LandPanel p)
	{
		this.landPanel=p;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e)
	{
		if (landPanel.table.getSelectedRows().length == 1) {
			landPanel.editButton.setEnabled(true);
		} else {
			landPanel.editButton.setEnabled(false);
		}
	}
}
