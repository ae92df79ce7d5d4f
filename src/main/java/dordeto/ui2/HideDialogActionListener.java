/*
 * Hides its owning PositionDialog whenever an action fires, without disposing it, so the same
 * dialog can be shown again later.
 */
package dordeto.ui2;

final class HideDialogActionListener
	implements java.awt.event.ActionListener
{

	HideDialogActionListener(PositionDialog positiondialog)
	{
		owner = positiondialog;
	}

	@Override
	public final void actionPerformed(java.awt.event.ActionEvent actionevent)
	{
		owner.setVisible(false);
	}

	private PositionDialog owner;
}
