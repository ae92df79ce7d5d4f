/*
 * Cancel button handler that only hides the edit dialog, leaving the group and the database
 * unchanged.
 */
package dordeto.settings;

import java.awt.event.ActionListener;

final class RpgruppeCancelListener implements ActionListener {
	private RpgruppeEditDialog owner;
	RpgruppeCancelListener(final RpgruppeEditDialog owner) {
		this.owner = owner;
	}
@Override
public final void actionPerformed(final java.awt.event.ActionEvent evt) {this.owner.setVisible(false);}}
