package dordeto.statistics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning panel's yearChanged method.
 */
final class DelegatingActionListener implements ActionListener {

	private ReportPanel owner;
	
	DelegatingActionListener(ReportPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.yearChanged(event);
	}
}
