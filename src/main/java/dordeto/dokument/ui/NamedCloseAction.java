/*
 * Swing action with a display title that copies the owner's selected position when triggered.
 */
package dordeto.dokument.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NamedCloseAction extends AbstractAction {
	private DokumentPanel owner;

	NamedCloseAction(DokumentPanel owner, String title) {
		super(title);
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.copySelectedPosition();
	}

}
