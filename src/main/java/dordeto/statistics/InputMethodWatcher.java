package dordeto.statistics;

import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;

/**
 * Input method listener registered on the owning panel; it ignores all
 * input method events.
 *
 */
final class InputMethodWatcher implements InputMethodListener
{

	/**
	 * Kept only for symmetry with the other relays; neither callback reads it.
	 */
	private ReportPanel owner;

	/**
	 * Registering this listener means the panel receives input method events and drops them.
	 */
	InputMethodWatcher (final ReportPanel owner)
	{
		super ();
		this.owner = owner;
	}

	/**
	 * Ignores caret position changes.
	 *
	 * @param event
	 *            the input method event
	 */
	@Override
  public final void caretPositionChanged (final InputMethodEvent event)
	{}

	/**
	 * Ignores text input changes.
	 *
	 * @param event
	 *            the input method event
	 */
	@Override
  public final void inputMethodTextChanged (final InputMethodEvent event)
	{}

}
