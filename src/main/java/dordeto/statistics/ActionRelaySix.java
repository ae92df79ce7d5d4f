package dordeto.statistics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to a handler of the owning panel.
 *
 */
final class ActionRelaySix implements ActionListener
{

	private SaldoPanel owner;

	/**
	 * Each relay binds one button to one handler method of the panel.
	 */
	ActionRelaySix (final SaldoPanel owner)
	{
		this.owner = owner;
	}

	@Override
  public final void actionPerformed (final ActionEvent event)
	{
		// The event is passed through unchanged, so the handler can read its source.
		owner.onBearbeiten(event);
	}

}
