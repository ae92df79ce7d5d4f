/*
 * Forwards every action event it receives to its owning PositionDialog's onOk handler, so the
 * dialog handles that button itself.
 */
package dordeto.ui2;

final class ForwardingActionListener
	implements java.awt.event.ActionListener
{

	ForwardingActionListener(PositionDialog positiondialog)
	{
		owner = positiondialog;
	}

	@Override
	public final void actionPerformed(java.awt.event.ActionEvent actionevent)
	{
		owner.onOk(actionevent);
	}

	private PositionDialog owner;
}
