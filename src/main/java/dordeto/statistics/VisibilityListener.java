/*
 * Component listener holding a ReportPanel owner; it overrides only componentShown of
 * ComponentAdapter's empty handlers.
 */
package dordeto.statistics;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class VisibilityListener extends ComponentAdapter {

	private ReportPanel owner;
	
	VisibilityListener(ReportPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void componentShown(ComponentEvent event) {
		ReportPanel shownPanel = owner;
	}
}
