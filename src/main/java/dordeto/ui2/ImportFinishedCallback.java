/*
 * When notified through accept, ignores the passed object and makes the owning position dialog
 * reload its table.
 */
package dordeto.ui2;

import dordeto.fromTemplate.Callback;

final class ImportFinishedCallback
	implements Callback
{

	ImportFinishedCallback(PositionDialog positiondialog)
	{
		owner = positiondialog;
	}

	@Override
	public final void accept(Object obj)
	{
		owner.reloadTable();
	}

	private PositionDialog owner;
}
