package dordeto.ui2;

import dordeto.fromTemplate.Callback;

/**
 * Reloads the owner's table whatever result arrives, null included.
 */
final class RefreshCallback
	implements Callback
{

	RefreshCallback(PositionDialog positiondialog)
	{
		owner = positiondialog;
	}

	@Override
	public final void onResult(Object obj)
	{
		owner.reloadTable();
	}

	private PositionDialog owner;
}
