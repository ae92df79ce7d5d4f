package dordeto.ui2;

import dordeto.dto.RechnungspositionDto;
import dordeto.fromTemplate.Callback;

/**
 * Updates the returned position in the database and then refreshes the dialog's selection. The
 * result must be a RechnungspositionDto, or the cast fails.
 */
final class PositionChosenCallback
	implements Callback
{

	PositionChosenCallback(PositionDialog positiondialog)
	{
		owner = positiondialog;
	}

	@Override
	public final void onResult(Object obj)
	{
		RechnungspositionDto rechnungspositionDto = (RechnungspositionDto)obj;
		owner.context.getDatabase().getPositionDao().update(rechnungspositionDto);
		owner.refreshSelection();
	}

	private PositionDialog owner;
}
