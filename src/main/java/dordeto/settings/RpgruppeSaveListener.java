package dordeto.settings;

import java.awt.event.ActionListener;

/**
 * Save button handler that calls the dialog's save, which validates, persists and then hides the
 * dialog.
 */
final class RpgruppeSaveListener implements ActionListener {
	private RpgruppeEditDialog owner;
	RpgruppeSaveListener(final RpgruppeEditDialog owner) {
		this.owner = owner;
	}
@Override
public final void actionPerformed(final java.awt.event.ActionEvent evt) {owner.save();}}
