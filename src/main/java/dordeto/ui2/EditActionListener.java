package dordeto.ui2;

/**
 * Passes the add button click to the owning PositionDialog.
 */
final class EditActionListener
	implements java.awt.event.ActionListener
{

	EditActionListener(PositionDialog positiondialog)
	{
		owner = positiondialog;
	}

	@Override
	public final void actionPerformed(java.awt.event.ActionEvent actionevent)
	{
		owner.onAdd(actionevent);
	}

	private PositionDialog owner;
}
