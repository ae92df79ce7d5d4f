/*
 * Makes the given ImageDialog visible each time the callback fires; the item it receives is
 * ignored.
 */
package dordeto.customer;

import dordeto.file.ImageDialog;
import dordeto.fromTemplate.Callback;

final class ShowWindowCallback implements Callback
{
	private ImageDialog window;

	ShowWindowCallback(CustomerPanel owner, ImageDialog window)
	{
		this.window = window;
	}

	@Override
	public final void accept(Object item)
	{
		window.setVisible(true);
	}
}
