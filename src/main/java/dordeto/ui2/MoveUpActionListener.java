package dordeto.ui2;

/**
 * Passes the delete button click to the owning PositionDialog.
 */
final class MoveUpActionListener
	implements java.awt.event.ActionListener
{

	MoveUpActionListener(PositionDialog positiondialog)
	{
		owner = positiondialog;
	}

	@Override
	public final void actionPerformed(java.awt.event.ActionEvent actionevent)
	{
		owner.onDelete(actionevent);
	}

	private PositionDialog owner;
}
