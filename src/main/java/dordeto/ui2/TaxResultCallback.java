/*
 * Receives a result for a PositionDialog: a TmBetrag is written, formatted with the dialog's
 * context, into its price field, and that field gets focus whatever arrives.
 */
package dordeto.ui2;

import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.Callback;

final class TaxResultCallback
	implements Callback
{

	TaxResultCallback(PositionDialog positiondialog)
	{
		owner = positiondialog;
	}

	@Override
	public final void accept(Object returnedObj)
	{
		if(returnedObj instanceof TmBetrag)
		{
			TmBetrag betrag = (TmBetrag)returnedObj;
			owner.priceField.setText(betrag.getTmbetragToGui(owner.context));
		}
		owner.priceField.requestFocus();
	}

	private PositionDialog owner;
}
