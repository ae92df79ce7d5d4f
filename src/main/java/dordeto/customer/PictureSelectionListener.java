/*
 * Enables the owner's edit, delete and open file buttons only while exactly one row of its files
 * table is selected.
 */
package dordeto.customer;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class PictureSelectionListener implements ListSelectionListener
{
	private CustomerPanel owner;

	PictureSelectionListener(CustomerPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e)
	{
		int selection[] = owner.filesTable.getSelectedRows();
		// Both no selection and a selection of two or more rows disable all three buttons.
		if(selection.length!=1)
		{
			owner.editFileButton.setEnabled(false);
			owner.deleteFileButton.setEnabled(false);
			owner.openFileButton.setEnabled(false);
		}
		else
		{
			owner.editFileButton.setEnabled(true);
			owner.deleteFileButton.setEnabled(true);
			owner.openFileButton.setEnabled(true);
		}
	}
}
