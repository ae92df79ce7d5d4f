/*
 * Property change listener that ignores every change event, so attaching it has no effect on the
 * panel.
 */
package dordeto.dokument.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class NoopPropertyChangeListener implements PropertyChangeListener {
	private DokumentPanel owner;

	NoopPropertyChangeListener(DokumentPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void propertyChange(final PropertyChangeEvent event) {
		// no action
	}
}
