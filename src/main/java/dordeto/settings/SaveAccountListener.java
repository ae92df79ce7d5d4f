/*
 * Saves the mail account form only after a successful connection test. On failure it shows the
 * error reason and leaves the stored account unchanged. On success it copies each form field into
 * the page's mailAccount, marks it with status "ok", saves through the VersandService and shows a
 * confirmation.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class SaveAccountListener implements ActionListener
{
	SaveAccountListener(EmailPage panel) {this.panel = panel;}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		final EmailPage parent = panel;

		String reason;
		// testConnection runs with the current form values before anything is copied, so a failing
		// test leaves mailAccount untouched.
		if ((reason = panel.testConnection()) != null)
		{
			JOptionPane.showMessageDialog(parent, "Die Verbindung konnte nicht hergestellt werden. Bitte überprüfen Sie die Parameter und Ihre Internetverbindung.\n\nFehlerbeschreibung:\n" + reason, panel.application.translateId(29), JOptionPane.ERROR_MESSAGE);
			return;
		}

		panel.mailAccount.setName(panel.nameField.getText());
		panel.mailAccount.setMail_name(panel.senderField.getText());
		panel.mailAccount.setMail_passw(String.valueOf(panel.passwordField.getPassword()));
		panel.mailAccount.setHost(panel.hostField.getText());
		panel.mailAccount.setPort(panel.portField.getText());
		panel.mailAccount.setProtokoll(panel.protocolBox.getSelectedItem().toString());
		// Status "ok" is only set on this path, after the test has passed.
		panel.mailAccount.setStatus("ok");

		panel.application.getDatabase().getVersandService().save();

		JOptionPane.showMessageDialog(parent, panel.application.translateId(330), panel.application.translateId(60), JOptionPane.PLAIN_MESSAGE);
	}

	private EmailPage panel;
}
