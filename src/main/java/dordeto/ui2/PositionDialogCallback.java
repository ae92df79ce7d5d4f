package dordeto.ui2;

import dordeto.fromTemplate.Callback;

/**
 * When accepted, ignores its argument and makes the PositionDialog that owns the action refresh
 * its sort headers and reload its table.
 */
final class PositionDialogCallback
	implements Callback
{

	@Override
	public final void accept(Object obj)
	{
		action.owner.updateSortHeaders();
		action.owner.reloadTable();
	}


	PositionDialogCallback(NewPositionAction newpositionaction)
	{
		action = newpositionaction;
	}

	private NewPositionAction action;
}
