package dordeto.statistics;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses to a handler of the owning panel.
 *
 */
final class MousePressRelay extends MouseAdapter
{

	private SaldoPanel owner;

	/**
	 * Only presses are forwarded; clicks and releases fall back to the empty MouseAdapter methods.
	 */
	MousePressRelay (final SaldoPanel owner)
	{
		super ();
		this.owner = owner;
	}

	@Override
  public final void mousePressed (final MouseEvent e)
	{
		owner.tableMouseClicked(e);
	}

}
