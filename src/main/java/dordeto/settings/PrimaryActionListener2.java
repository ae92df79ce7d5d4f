/*
 * Button handler that passes each action event, together with its owning panel, to
 * MailTemplatePanel.handleDelete.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrimaryActionListener2 implements ActionListener {
	private MailTemplatePanel owner;

	PrimaryActionListener2(MailTemplatePanel owner) {
		this.owner = owner;
	}

	@Override public final void actionPerformed(ActionEvent e) {
		MailTemplatePanel.handleDelete(owner, e);
	}
}
