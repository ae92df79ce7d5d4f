/*
 * Passes every selection change in the discount table to RabattPanel.updateSelection with a null
 * event, so only the button states update.
 */
package dordeto.settings;

import javax.swing.event.ListSelectionListener;

final class RabattPanelSelectionListener implements ListSelectionListener {
	private RabattPanel owner;
	RabattPanelSelectionListener(final RabattPanel owner) {
		this.owner = owner;
	}
@Override
public final void valueChanged(final javax.swing.event.ListSelectionEvent evt) {RabattPanel.updateSelection(this.owner, null);}}
