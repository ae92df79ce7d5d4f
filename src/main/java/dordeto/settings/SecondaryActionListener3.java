/*
 * Button handler that passes each action event and its owning panel to the static
 * MailTemplatePanel.handleSetDefault method.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondaryActionListener3 implements ActionListener {
	private MailTemplatePanel owner;

	SecondaryActionListener3(MailTemplatePanel owner) {
		this.owner = owner;
	}

	@Override public final void actionPerformed(ActionEvent e) {
		MailTemplatePanel.handleSetDefault(owner, e);
	}
}
