/*
 * Mouse handler for the country list table that passes every press to its panel so the panel can
 * update its button state.
 */
package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class KundenlandMouseListener extends MouseAdapter
{
	private CountryListPanel owner;

	KundenlandMouseListener(CountryListPanel p)
	{
		this.owner=p;
	}

    @Override
	public final void mousePressed(MouseEvent e)
    {
    	owner.updateButtonState(e);
    }
}
