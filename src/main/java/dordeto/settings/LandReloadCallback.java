package dordeto.settings;

import dordeto.fromTemplate.Callback;

/**
 * reloads the data in the panel's table
 * when called back
 *
 */
final class LandReloadCallback implements Callback
{
	private LandPanel panel;

	LandReloadCallback(LandPanel p)
	{
		this.panel=p;
	}

	@Override
	public final void accept(Object o) {
		// The passed object is ignored; every change rebuilds the whole table.
		panel.reloadTable();
	}
}
