package dordeto.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses on the table to the owning PositionDialog's onTableMouseClicked. Releases
 * do nothing, and the click event itself is never forwarded.
 */
final class TableMouseListener2 extends MouseAdapter
{

	TableMouseListener2(PositionDialog positiondialog)
	{
		super();
		owner = positiondialog;
	}

	@Override
	public final void mousePressed(MouseEvent mouseevent)
	{
		owner.onTableMouseClicked(mouseevent);
	}

	@Override
	public final void mouseReleased(MouseEvent mouseevent)
	{
		// Nothing to do on release.
	}

	private PositionDialog owner;
}
