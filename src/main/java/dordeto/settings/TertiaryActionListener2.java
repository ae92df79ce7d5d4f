/*
 * Button handler that passes each action event and its owning panel to the static
 * MailTemplatePanel.handleDuplicate method.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TertiaryActionListener2 implements ActionListener {
	private MailTemplatePanel owner;

	TertiaryActionListener2(MailTemplatePanel owner) {
		this.owner = owner;
	}

	@Override public final void actionPerformed(ActionEvent e) {
		MailTemplatePanel.handleDuplicate(owner, e);
	}
}
