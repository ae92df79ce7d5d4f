package dordeto.ui2;

/**
 * Passes the copy button click to the owning PositionDialog.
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
		owner.onCopy(actionevent);
	}

	private PositionDialog owner;
}
