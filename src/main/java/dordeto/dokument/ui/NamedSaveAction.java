package dordeto.dokument.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NamedSaveAction extends AbstractAction {
	private DokumentPanel owner;

	NamedSaveAction(DokumentPanel owner, String title) {
		super(title);
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Calls the owner's no-argument handler, so the action event itself is not passed on.
		owner.openRabattAuswahl();
	}
}
