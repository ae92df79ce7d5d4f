package dordeto.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards every key press on the table to the owning PositionDialog's onTableKey, and ignores key
 * releases and typed keys.
 */
final class TableKeyListener2 extends KeyAdapter
{

	TableKeyListener2(PositionDialog positiondialog)
	{
		super();
		owner = positiondialog;
	}

	@Override
	public final void keyPressed(KeyEvent keyevent)
	{
		owner.onTableKey(keyevent);
	}

	private PositionDialog owner;
}
