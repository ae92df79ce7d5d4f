/*
 * Saves an edited RechnungspositionDto through the firm service's update, then refreshes the owner
 * dialog's selection; the argument is cast directly, so another type throws.
 */
package dordeto.ui2;

import dordeto.dto.RechnungspositionDto;
import dordeto.fromTemplate.Callback;

final class PositionEditedCallback
	implements Callback
{

	PositionEditedCallback(PositionDialog positiondialog)
	{
		owner = positiondialog;
	}

	@Override
	public final void accept(Object obj)
	{
		RechnungspositionDto rechnungspositionDto = (RechnungspositionDto)obj;
		owner.context.getDatabase().getFirmaService().update(rechnungspositionDto);
		owner.refreshSelection();
	}

	private PositionDialog owner;
}
