package dordeto.statistics;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Bridges the Swing change listener registration to the container-defined
 * state change handler.
 *
 */
final class StateChangeRelay implements ChangeListener
{

	/**
	 * The handler is called on this panel for every state change event this relay receives.
	 */
	private ReportPanel owner;

	StateChangeRelay (ReportPanel owner)
	{
		super ();
		this.owner = owner;
	}

	@Override
  public final void stateChanged (final ChangeEvent e)
	{
		owner.tabChanged(e);
	}

}
