/*
 * Callback adapter that runs the dialog's save() whenever it is accepted; the passed object is
 * ignored.
 */
package dordeto.settings;

import dordeto.fromTemplate.Callback;

final class KundenlandSaveCallback implements Callback
{
	private KundenlandDialog owner;

	KundenlandSaveCallback(KundenlandDialog d)
	{
		this.owner=d;
	}

	@Override
	public final void accept(Object o) {
		owner.save();
	}
}
