/*
 * Callback that takes a RechnungspositionDto, adds it through the firm service, reloads the owner
 * dialog's table and shows that position there; any other argument, null included, returns without
 * effect.
 */
package dordeto.ui2;

import dordeto.dto.RechnungspositionDto;
import dordeto.fromTemplate.Callback;

final class PositionAddedCallback
	implements Callback
{

	PositionAddedCallback(PositionDialog positiondialog)
	{
		owner = positiondialog;
	}

	@Override
	public final void accept(Object obj)
	{
		RechnungspositionDto rechnungspositionDto = null;
		if(obj instanceof RechnungspositionDto)
			rechnungspositionDto = (RechnungspositionDto)obj;
		if(rechnungspositionDto == null)
		{
			return;
		} else
		{
			owner.context.getDatabase().getFirmaService().add(rechnungspositionDto);
			owner.reloadTable();
			owner.showPosition(rechnungspositionDto);
			return;
		}
	}

	private PositionDialog owner;
}
