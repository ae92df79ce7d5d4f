package dordeto.ui2;

/**
 * Passes the move-down action to the owning PositionDialog.
 */
final class MoveDownActionListener
	implements java.awt.event.ActionListener
{

	MoveDownActionListener(PositionDialog positiondialog)
	{
		owner = positiondialog;
	}

	@Override
	public final void actionPerformed(java.awt.event.ActionEvent actionevent)
	{
		owner.moveDownActionPerformed(actionevent);
	}

	private PositionDialog owner;
}
