package dordeto.ui2;

/**
 * Passes the edit button click to the owning PositionDialog.
 */
final class DeleteActionListener
	implements java.awt.event.ActionListener
{

	DeleteActionListener(PositionDialog positiondialog)
	{
		owner = positiondialog;
	}

	@Override
	public final void actionPerformed(java.awt.event.ActionEvent actionevent)
	{
		owner.onEdit(actionevent);
	}

	private PositionDialog owner;
}
